// Stand-in for Jetpack Compose UI text on Android (androidx.compose.ui:ui-text, android):
// PlatformTextStyle(includeFontPadding). Desktop text is laid out without font padding, which is what
// includeFontPadding = false asks for, so the style carries no platform span or paragraph style.
@file:JvmName("AndroidTextStyle_androidKt")

package androidx.compose.ui.text

/** The platform style that includes (or leaves out) the font's padding. */
fun PlatformTextStyle(includeFontPadding: Boolean): PlatformTextStyle = PlatformTextStyle(null, null)
