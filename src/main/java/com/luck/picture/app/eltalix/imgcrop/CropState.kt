/*
 * Holds the state of an image crop editor: the source bitmap, its pan offset and zoom scale, the
 * view size, and a centered crop box shaped by aspectRatio. The image is drawn centered in the
 * view, then shifted by offset and sized by scale. draw and clampOffset both place the image with
 * this same formula, so the crop box can be tested against where the image really lands. Every
 * size change runs resetLayout, which rebuilds the box and sets scale to the smallest value that
 * covers it. createCroppedBitmap renders the view off-screen and cuts out the box's pixels.
 */
package com.luck.picture.app.eltalix.imgcrop

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.max

/**
 * aspectRatio is the crop box's width divided by its height; resetLayout divides by it, so zero
 * gives an infinite or NaN box.
 */
class CropState(
    bitmap: Bitmap,
    private var aspectRatio: Float,
) {
    // 图片源
    private val bitmapState: MutableState<Bitmap> = mutableStateOf(bitmap)

    // 图片偏移
    private val offsetState: MutableState<Offset> = mutableStateOf(Offset.Zero)

    // 图片缩放
    private val scaleState: MutableState<Float> = mutableStateOf(1f)

    // view 宽
    private val viewWidthState: MutableState<Int> = mutableStateOf(0)

    // view 高
    private val viewHeightState: MutableState<Int> = mutableStateOf(0)

    // 裁进框
    private val cropRectState: MutableState<Rect> = mutableStateOf(Rect.Zero)

    /**
     * Before any layout, the view size is taken from the bitmap itself, so cropRect and scale hold
     * usable values from construction on.
     */
    init {
        setViewWidth(bitmap.width)
        setViewHeight(bitmap.height)
        resetLayout()
    }

    val viewHeight: Int get() = viewHeightState.value
    val viewWidth: Int get() = viewWidthState.value
    val cropRect: Rect get() = cropRectState.value
    val bitmap: Bitmap get() = bitmapState.value
    val offset: Offset get() = offsetState.value
    val scale: Float get() = scaleState.value

    // 最小缩放
    val minScale: Float get() = max(cropRect.width / bitmap.width, cropRect.height / bitmap.height)

    // 裁切后的图片
    fun createCroppedBitmap(): Bitmap {
        // The canvas is view-sized so crop box coordinates, which are in view pixels, index
        // straight into it; RGB_565 keeps no alpha, so transparency is lost.
        val canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(canvasBitmap.asImageBitmap())
        draw(canvas)
        val rect = cropRectState.value
        // Box edges and sizes are truncated by toInt, so the cut can be up to a pixel off the
        // float box.
        return Bitmap.createBitmap(
            canvasBitmap,
            rect.left.toInt(),
            rect.top.toInt(),
            rect.width.toInt(),
            rect.height.toInt()
        )
    }

    fun setViewHeight(value: Int) {
        viewHeightState.value = value
    }

    fun setViewWidth(value: Int) {
        viewWidthState.value = value
    }

    private fun setCropRect(value: Rect) {
        cropRectState.value = value
    }

    fun setOffset(value: Offset) {
        offsetState.value = value
    }

    fun setScale(value: Float) {
        scaleState.value = value
    }

    /**
     * Fits the box to 90% of the view width; if that is taller than the view, fits 90% of the
     * height instead, then centers it. Example: view 1000x800, ratio 1 gives 900 tall, over 800,
     * so 720x720 at (140, 40, 860, 760).
     */
    fun resetLayout() {
        var maxWidth = viewWidth * 0.9f
        var maxHeight = maxWidth / aspectRatio
        if (maxHeight > viewHeight) {
            maxHeight = viewHeight * 0.9f
            maxWidth = maxHeight * aspectRatio
        }
        setCropRect(
            Rect(
                (viewWidth - maxWidth) / 2f,
                (viewHeight - maxHeight) / 2f,
                maxWidth + (viewWidth - maxWidth) / 2f,
                maxHeight + (viewHeight - maxHeight) / 2f,
            )
        )
        // Scale is set after the box because minScale reads cropRect; the zero offset centers the
        // image again.
        setScale(minScale)
        setOffset(Offset.Zero)
    }

    /**
     * Each call discards the user's pan and zoom, since resetLayout always runs.
     */
    fun updateSize(width: Int, height: Int) {
        viewWidthState.value = width
        viewHeightState.value = height
        resetLayout()
    }

    // 放缩计算偏移
    fun clampOffset(pan: Offset): Offset {
        // The offset the pan would produce; imageRect is where the image lands with it, using the
        // same centering as draw.
        var newOffset = offsetState.value + pan
        val scaledSize = IntSize(
            (bitmapState.value.width * scaleState.value).toInt(),
            (bitmapState.value.height * scaleState.value).toInt(),
        )
        val imageRect = Rect(
            offset = Offset(
                (viewWidth - scaledSize.width) * .5f + newOffset.x,
                (viewHeight - scaledSize.height) * .5f + newOffset.y,
            ),
            size = scaledSize.toSize()
        )
        // An image narrower than the box keeps its x offset at 0, so it stays centered
        // horizontally. Only its vertical edges are pulled onto the box, unless it is also
        // shorter than the box: then its y offset is 0 as well.
        if (scaledSize.width < cropRectState.value.width) {
            if (imageRect.topLeft.x > cropRectState.value.left) {
                newOffset = newOffset.copy(x = 0f)
            }
            if (imageRect.topLeft.y > cropRectState.value.top) {
                newOffset = newOffset.copy(
                    y = newOffset.y + (cropRectState.value.top - imageRect.topLeft.y)
                )
            }
            if (imageRect.bottomRight.x < cropRectState.value.right) {
                newOffset = newOffset.copy(x = 0f)
            }
            if (imageRect.bottomRight.y < cropRectState.value.bottom) {
                newOffset = newOffset.copy(
                    y = newOffset.y + (cropRectState.value.bottom - imageRect.bottomRight.y)
                )
            }
            if (scaledSize.height < cropRectState.value.height) {
                newOffset = newOffset.copy(y = 0f)
            }
        } else if (scaledSize.height < cropRectState.value.height) {
            // Shorter than the box but at least as wide: x edges are pulled onto the box by their
            // gap, and y snaps to 0 to keep it vertically centered.
            if (imageRect.topLeft.x > cropRectState.value.left) {
                newOffset = newOffset.copy(
                    x = newOffset.x + (cropRectState.value.left - imageRect.topLeft.x)
                )
            }
            if (imageRect.topLeft.y > cropRectState.value.top) {
                newOffset = newOffset.copy(y = 0f)
            }
            if (imageRect.bottomRight.x < cropRectState.value.right) {
                newOffset = newOffset.copy(
                    x = newOffset.x + (cropRectState.value.right - imageRect.bottomRight.x)
                )
            }
            if (imageRect.bottomRight.y < cropRectState.value.bottom) {
                newOffset = newOffset.copy(y = 0f)
            }
        } else {
            // The image covers the box on both axes, so any gap at an edge is closed by moving the
            // offset by that gap; e.g. box left 50 and image left 70 shift x by -20.
            if (imageRect.topLeft.x > cropRectState.value.left) {
                newOffset = newOffset.copy(
                    x = newOffset.x + (cropRectState.value.left - imageRect.topLeft.x)
                )
            }
            if (imageRect.topLeft.y > cropRectState.value.top) {
                newOffset = newOffset.copy(
                    y = newOffset.y + (cropRectState.value.top - imageRect.topLeft.y)
                )
            }
            if (imageRect.bottomRight.x < cropRectState.value.right) {
                newOffset = newOffset.copy(
                    x = newOffset.x + (cropRectState.value.right - imageRect.bottomRight.x)
                )
            }
            if (imageRect.bottomRight.y < cropRectState.value.bottom) {
                newOffset = newOffset.copy(
                    y = newOffset.y + (cropRectState.value.bottom - imageRect.bottomRight.y)
                )
            }
        }
        // The result is not stored; the caller passes it to setOffset.
        return newOffset
    }

    // 将视图绘制进 canvas
    fun draw(canvas: Canvas) = canvas.run {
        // Sizes are truncated to whole pixels exactly as in clampOffset, so the drawn image
        // matches the rect that was clamped.
        val drawSize = IntSize(
            (bitmapState.value.width * scaleState.value).toInt(),
            (bitmapState.value.height * scaleState.value).toInt(),
        )
        val drawOffset = IntOffset(
            ((viewWidth - drawSize.width) * .5f + offsetState.value.x).toInt(),
            ((viewHeight - drawSize.height) * .5f + offsetState.value.y).toInt(),
        )
        // The whole bitmap is stretched into drawSize at drawOffset, with a default Paint made on
        // each call.
        drawImageRect(
            image = bitmapState.value.asImageBitmap(),
            srcOffset = IntOffset.Zero,
            srcSize = IntSize(bitmapState.value.width, bitmapState.value.height),
            dstOffset = drawOffset,
            dstSize = drawSize,
            paint = Paint(),
        )
    }
}
