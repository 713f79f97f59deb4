/*
 * Works as a (DrawScope) -> Unit and paints in a fixed order. First it lays a plain fill over the
 * whole area, then it draws the image as a band at the top. Anything below the band stays white.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

// Fills the area white and draws the background image across the full width at a 1560:1000 ratio.
internal class HDShareDiscussAiSparkViewBgImageDrawer(private val bgImg: ImageBitmap) :
    (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // A zero radius makes the round rect a plain rectangle.
            val cornerRadius = 0.dp.toPx()
            drawIntoCanvas { canvas ->
                val paint = Paint()
                paint.color = Color(0xFFFFFFFF)
                canvas.drawRoundRect(
                    0f, 0f, size.width, size.height, cornerRadius, cornerRadius, paint
                )
            }

            val srcWidth = bgImg.width
            val srcHeight = bgImg.height
            val dstWidth = size.width.toInt()
            // Integer division truncates. A width of 1080 px gives 1080 * 1000 / 1560 = 692 px.
            val dstHeight = dstWidth * 1000 / 1560
            // The full source rect is mapped into dstSize, so an image with a different aspect
            // ratio is stretched, not cropped.
            drawImage(
                bgImg,
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(srcWidth, srcHeight),
                dstOffset = IntOffset.Zero,
                dstSize = IntSize(dstWidth, dstHeight),
            )
        }
    }
}
