/*
 * Crops a bitmap to a centred circle whose diameter is its shorter side; all instances are equal
 * and share one cache key.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.applyCanvas
import coil.size.Size
import kotlin.math.min

class CircleCropTransformation : Transformation2 {

    override val cacheKey = CircleCropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // For a 200×100 input, the diameter is 100 and the radius 50, so the source is drawn at
        // (-50, 0), cropping 50 pixels from each side.
        val diameter = min(input.width, input.height)
        val radius = diameter / 2f
        val output = Bitmap.createBitmap(diameter, diameter, coil.util.a_2.c(input))

        output.applyCanvas {
            drawCircle(radius, radius, radius, paint)
            // SRC_IN keeps source pixels only where the circle was painted and leaves the rest of
            // the output untouched.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)
        }

        return output
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = CircleCropTransformation::class.java.hashCode()
}
