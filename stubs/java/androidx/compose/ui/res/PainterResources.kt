// Stand-in for Jetpack Compose UI's Android resource access (androidx.compose.ui:ui, android):
// painterResource(Int). The painter holds the Drawable loaded from the hosting context's resources and
// has its intrinsic size; it draws nothing (the desktop canvas can't take an Android drawable).
@file:JvmName("PainterResources_androidKt")

package androidx.compose.ui.res

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** A painter for the drawable [id] (bitmap, vector or shape) of the hosting context. */
@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    return remember(id, configuration) {
        DrawablePainter(checkNotNull(context.resources.getDrawable(id, context.theme)) { "no drawable $id" })
    }
}

internal class DrawablePainter(val drawable: Drawable) : Painter() {
    override val intrinsicSize: Size
        get() = if (drawable.intrinsicWidth < 0 || drawable.intrinsicHeight < 0) Size.Unspecified
        else Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    override fun DrawScope.onDraw() {}
}
