// Stand-in for Jetpack Compose UI's Android resource access (androidx.compose.ui:ui, android): colorResource.
@file:JvmName("ColorResources_androidKt")

package androidx.compose.ui.res

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** The colour [id] from the Android resources of the hosting context, resolved against its theme. */
@Composable
@ReadOnlyComposable
fun colorResource(@ColorRes id: Int): Color {
    val context = LocalContext.current
    return Color(context.resources.getColor(id, context.theme))
}
