/*
 * Shows a CropState on a Compose canvas and lets the user pan and pinch-zoom the image under a
 * fixed crop box. Size changes go to updateSize, which resets the layout. Each transform gesture
 * first updates scale, held at or above minScale, then clamps the pan against that new scale.
 * Drawing paints the image, dims the area around the box, and outlines the box.
 */
package com.luck.picture.app.eltalix.imgcrop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ImageCropView(
    cropBitmap: CropState?,
    modifier: Modifier = Modifier,
    guideLineColor: Color = Color.LightGray,
    guideLineWidth: Dp = 3.dp
) {
    // With no state nothing is composed, not even an empty canvas.
    cropBitmap?:return
    // onDraw dims four strips: top and bottom span the full width, while left and right cover only
    // the box's height, so no strip overlaps another; the outline is drawn last.
    Canvas(
        modifier = modifier
            .onSizeChanged {
                // Sizes are in pixels, the unit cropRect and draw use.
                cropBitmap.updateSize(it.width, it.height)
            }
            .pointerInput("zoom") {
                // Scale is set before clampOffset, which reads the current scale to size the
                // image; e.g. scale 0.5 times zoom 0.8 with minScale 0.45 gives 0.4, raised to
                // 0.45.
                detectTransformGestures { _, pan, zoom, _ ->
                    cropBitmap.setScale(
                        (cropBitmap.scale * zoom).coerceAtLeast(cropBitmap.minScale)
                    )
                    cropBitmap.setOffset(cropBitmap.clampOffset(pan))
                }
            },
        onDraw = {
            cropBitmap.draw(drawContext.canvas)
            val cropRect = cropBitmap.cropRect
            val viewWidth = cropBitmap.viewWidth.toFloat()
            val viewHeight = cropBitmap.viewHeight.toFloat()
            val overlayColor = Color(0x85000000)
            drawRect(
                color = overlayColor,
                topLeft = Offset(0f, 0f),
                size = Size(viewWidth, cropRect.top)
            )
            drawRect(
                color = overlayColor,
                topLeft = Offset(0f, cropRect.bottom),
                size = Size(viewWidth, viewHeight - cropRect.bottom)
            )
            drawRect(
                color = overlayColor,
                topLeft = Offset(0f, cropRect.top),
                size = Size(cropRect.left, cropRect.height)
            )
            drawRect(
                color = overlayColor,
                topLeft = Offset(cropRect.right, cropRect.top),
                size = Size(viewWidth - cropRect.right, cropRect.height)
            )
            drawRect(
                color = guideLineColor,
                topLeft = Offset(cropRect.left, cropRect.top),
                size = Size(cropRect.width, cropRect.height),
                style = Stroke(width = guideLineWidth.toPx())
            )
        }
    )
}
