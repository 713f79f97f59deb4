/*
 * Draws a CropState on a Compose canvas, feeds the canvas size back to it, and turns pinch and
 * drag gestures into scale and offset updates. After the image, it dims the area outside the crop
 * rectangle, outlines the rectangle and centres a caption below it. Nothing is drawn when the
 * state is null.
 */
package com.luck.picture.app.eltalix.crop

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 裁剪视图
 */
@Composable
fun ImageCropView(
    cropBitmap: CropState?,
    modifier: Modifier = Modifier,
    guideLineColor: Color = Color.LightGray,
    guideLineWidth: Dp = 3.dp
) {
    if (cropBitmap == null) return

    val guideTextColor: String = "#999999"
    val guideText: String = "封面将让你的视频更有吸引力"

    Canvas(
        modifier = modifier
            .onSizeChanged { size ->
                cropBitmap.onSizeChanged(size.width, size.height)
            }
            .pointerInput("zoom") {
                // Applies zoom before pan, so the pan is constrained against the new scale. Scale
                // has a floor but no upper bound.
                detectTransformGestures { _, pan, zoom, _ ->
                    var newScale = cropBitmap.getScale() * zoom
                    newScale = newScale.coerceAtLeast(cropBitmap.getMinScale())
                    cropBitmap.setScale(newScale)
                    var newOffset = pan
                    // The gesture's pan is a delta, and constrainOffset adds it to the stored
                    // offset.
                    newOffset = cropBitmap.constrainOffset(newOffset)
                    cropBitmap.setOffset(newOffset)
                }
            }) {
        cropBitmap.drawContent(drawContext.canvas)
        val cropRect = cropBitmap.getCropRect()
        // Four translucent black bands dim the canvas outside the crop rectangle. The top and
        // bottom bands span the full width, and the side bands fill the rows between them.
        drawRect(
            color = Color(0x85000000),
            topLeft = Offset.Zero,
            size = Size(cropBitmap.getWidth2().toFloat(), cropRect.top)
        )
        drawRect(
            color = Color(0x85000000),
            topLeft = Offset(0f, cropRect.bottom),
            size = Size(cropBitmap.getWidth2().toFloat(), cropBitmap.getHeight2() - cropRect.bottom)
        )
        drawRect(
            color = Color(0x85000000),
            topLeft = Offset(0f, cropRect.top),
            size = Size(cropRect.left, cropRect.height)
        )
        drawRect(
            color = Color(0x85000000),
            topLeft = Offset(cropRect.right, cropRect.top),
            size = Size(
                cropBitmap.getWidth2() - cropRect.right,
                cropRect.height
            )
        )
        // The stroke is centred on the crop rectangle's edge, so half of it falls inside the crop
        // area.
        drawRect(
            color = guideLineColor,
            topLeft = Offset(cropRect.left, cropRect.top),
            size = Size(cropRect.width, cropRect.height),
            style = Stroke(width = guideLineWidth.toPx())
        )


        val paint = Paint().apply {
            color = (android.graphics.Color.parseColor(guideTextColor))
            strokeWidth = 2f
            textSize = 12.sp.toPx()
        }
        val textWidth = paint.measureText(guideText)
        val centerX = (cropBitmap.getWidth2() - textWidth) / 2
        // The canvas height minus the crop height is the total vertical margin. Because the crop
        // rectangle is centred, 15% of it lands 30% of the way into the lower margin. For an
        // 800-pixel canvas with a 506.25 crop, that is about 44 pixels below the crop.
        val startY = cropRect.bottom + (cropBitmap.getHeight2() - cropRect.height) * 0.15f
        drawContext.canvas.nativeCanvas.drawText(
            guideText,
            centerX,
            startY,
            paint
        )
    }
}
