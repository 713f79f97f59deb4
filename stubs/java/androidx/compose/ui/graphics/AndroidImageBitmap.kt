// Stand-in for Jetpack Compose UI graphics on Android (androidx.compose.ui:ui-graphics, android):
// an ImageBitmap backed by an android.graphics.Bitmap, and Bitmap.asImageBitmap(). Its pixels read from
// the Bitmap; the desktop canvas can't draw it.
@file:JvmName("AndroidImageBitmap_androidKt")

package androidx.compose.ui.graphics

import android.graphics.Bitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/** Wraps this Bitmap as an ImageBitmap. */
fun Bitmap.asImageBitmap(): ImageBitmap = AndroidImageBitmap(this)

internal class AndroidImageBitmap(val bitmap: Bitmap) : ImageBitmap {
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
    override val config: ImageBitmapConfig
        get() = when (bitmap.config) {
            Bitmap.Config.ALPHA_8 -> ImageBitmapConfig.Alpha8
            Bitmap.Config.RGB_565 -> ImageBitmapConfig.Rgb565
            Bitmap.Config.RGBA_F16 -> ImageBitmapConfig.F16
            Bitmap.Config.HARDWARE -> ImageBitmapConfig.Gpu
            else -> ImageBitmapConfig.Argb8888
        }
    override val colorSpace: ColorSpace get() = ColorSpaces.Srgb
    override val hasAlpha: Boolean get() = bitmap.hasAlpha()

    override fun readPixels(buffer: IntArray, startX: Int, startY: Int, width: Int, height: Int, bufferOffset: Int, stride: Int) {
        bitmap.getPixels(buffer, bufferOffset, stride, startX, startY, width, height)
    }

    override fun prepareToDraw() {
        bitmap.prepareToDraw()
    }
}
