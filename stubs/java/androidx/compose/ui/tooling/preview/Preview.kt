// Stand-in for Jetpack Compose's @Preview (androidx.compose.ui:ui-tooling-preview, android); only the
// IDE reads it.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Repeatable
annotation class Preview(
    val name: String = "",
    val showBackground: Boolean = false,
    val backgroundColor: Long = 0
)
