/*
 * Keeps the state of a crop screen: the source bitmap, a blurred backdrop, the canvas size, a crop
 * rectangle of fixed aspect ratio, and the image's zoom and pan. Every value is held in Compose
 * state, so a composable that reads them during drawing redraws when they change. resetLayout
 * centres the crop rectangle and fits the image. constrainOffset clamps each pan step against that
 * rectangle. drawContent paints the backdrop and the image, and createCroppedBitmap reuses that
 * drawing to cut out the crop area. Changing the size or the bitmaps calls resetLayout, which
 * discards the current zoom and pan.
 */
package com.luck.picture.app.eltalix.crop

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.min

/**
 * aspectRatio is width divided by height, because resetLayout derives the crop height as width /
 * aspectRatio.
 */
class CropState(
    bitmap: Bitmap,
    blurBitmap: Bitmap,
    private val aspectRatio: Float,
) {
    private val bitmap = mutableStateOf(bitmap)
    private val blurBitmap = mutableStateOf(blurBitmap)
    private val offset = mutableStateOf(Offset.Zero)
    private val scale = mutableStateOf(1f) // 缩放比例
    /**
     * Canvas size in pixels. Until onSizeChanged supplies the real size, it starts as the bitmap
     * size.
     */
    private val width = mutableStateOf(0) // 画布宽度
    private val height = mutableStateOf(0) // 画布高度
    /**
     * Crop rectangle in canvas coordinates.
     */
    private val cropRect = mutableStateOf(Rect.Zero) // 裁剪区域

    /**
     * Lays out against the bitmap's own size so the state is usable before the first measure.
     */
    init {
        setWidth(bitmap.width)
        setHeight(bitmap.height)
        resetLayout()
    }

    private fun getCropArea(): Rect {
        return getCropRect()
    }

    private fun setCropRect(rect: Rect) {
        this.cropRect.value = rect
    }

    private fun setBitmap(bitmap: Bitmap) {
        this.bitmap.value = bitmap
    }

    private fun setBlurBitmap(blurBitMap: Bitmap) {
        this.blurBitmap.value = blurBitMap
    }

    /**
     * 更换原图与模糊图后重新计算布局
     */
    fun updateBitmaps(bitmap: Bitmap, blurBitMap: Bitmap) {
        this.setBitmap(bitmap)
        this.setBlurBitmap(blurBitMap)
        // Resets the crop rectangle, scale and offset, so any zoom or pan is lost.
        this.resetLayout()
    }

    /**
     * Paints in two layers: the blurred bitmap, stretched to the crop rectangle's size, and then
     * the source bitmap scaled and panned on top of it.
     */
    fun drawContent(canvas: Canvas) {

        if (this.getBlurBitmap() != null) {

            val canvasSize = IntSize(
                (this.getCropRect().width).toInt(),
                (this.getCropRect().height).toInt()
            )

            // Centres the blur layer in the canvas, which puts it over the crop rectangle because
            // resetLayout centres that rectangle the same way.
            val canvasOffset = IntOffset(
                (((this.getWidth2() - canvasSize.width) * 0.5f).toInt()),
                (((this.getHeight2() - canvasSize.height) * 0.5f).toInt())
            )

            canvas.drawImageRect(
                this.getBlurBitmap()!!.asImageBitmap(),
                IntOffset.Zero,
                IntSize(getBlurBitmap()!!.width, getBlurBitmap()!!.height),
                canvasOffset,
                canvasSize,
                Paint()
            )
        }
        val canvasSize = IntSize(
            (this.getBitmap().width * this.getScale()).toInt(),
            (this.getBitmap().height * this.getScale()).toInt()
        )

        // The image is centred in the canvas and then shifted by the user's pan offset.
        val canvasOffset = IntOffset(
            (((this.getWidth2() - canvasSize.width) * 0.5f + this.getOffset().x).toInt()),
            (((this.getHeight2() - canvasSize.height) * 0.5f + this.getOffset().y).toInt())
        )

        canvas.drawImageRect(
            this.getBitmap().asImageBitmap(),
            IntOffset.Zero,
            IntSize(getBitmap().width, getBitmap().height),
            canvasOffset,
            canvasSize,
            Paint()
        )
    }

    fun getHeight2(): Int {
        return this.height.value
    }

    fun getWidth2(): Int {
        return this.width.value
    }

    fun getCropRect(): Rect {
        return this.cropRect.value
    }

    fun getBitmap(): Bitmap {
        return this.bitmap.value
    }

    fun getBlurBitmap(): Bitmap {
        return this.blurBitmap.value
    }

    fun getOffset(): Offset {
        return this.offset.value
    }

    fun getScale(): Float {
        return this.scale.value
    }

    /**
     * Adds pan to the current offset and then corrects the result so the scaled image cannot
     * uncover the crop rectangle on any axis where it is large enough to cover it. On an axis
     * where the image is smaller than the crop rectangle, the offset is zeroed so the image stays
     * centred. Each correction uses image bounds computed before any correction.
     */
    fun constrainOffset(pan: Offset): Offset {
        var newOffset = getOffset() + pan
        val canvasSize = IntSize(
            (this.getBitmap().width * this.getScale()).toInt(),
            (this.getBitmap().height * this.getScale()).toInt()
        )
        val topLeft = Offset(
            (getWidth2() - canvasSize.width) * 0.5f + newOffset.x,
            (getHeight2() - canvasSize.height) * 0.5f + newOffset.y
        )
        val leftTop = Offset(topLeft.x, topLeft.y)
        val rightBottom = Offset(
            leftTop.x + canvasSize.width,
            leftTop.y + canvasSize.height
        )
        val cropRect = this.getCropRect()
        if (canvasSize.width < cropRect.width) {
            // If the image is narrower than the crop rectangle, one of the two horizontal checks
            // must hold, so x always ends up as 0.
            if (leftTop.x > cropRect.left) {
                newOffset = newOffset.copy(x = 0f)
            }
            if (leftTop.y > cropRect.top) {
                newOffset = newOffset.copy(y = newOffset.y - (leftTop.y - cropRect.top))
            }
            if (rightBottom.x < cropRect.right) {
                newOffset = newOffset.copy(x = 0f)
            }
            if (rightBottom.y < cropRect.bottom) {
                newOffset = newOffset.copy(y = newOffset.y - (rightBottom.y - cropRect.bottom))
            }
            // An image that is smaller than the crop rectangle on both axes is fully centred.
            if (canvasSize.height < cropRect.height) {
                newOffset = newOffset.copy(y = 0f)
            }
        } else if (canvasSize.height < cropRect.height) {
            // Here the image covers the crop width but is shorter, so x is clamped and y falls
            // back to 0.
            if (leftTop.x > cropRect.left) {
                newOffset = newOffset.copy(x = newOffset.x - (leftTop.x - cropRect.left))
            }
            if (leftTop.y > cropRect.top) {
                newOffset = newOffset.copy(y = 0f)
            }
            if (rightBottom.x < cropRect.right) {
                newOffset = newOffset.copy(x = newOffset.x - (rightBottom.x - cropRect.right))
            }
            if (rightBottom.y < cropRect.bottom) {
                newOffset = newOffset.copy(y = 0f)
            }
        } else {
            // Clamps each edge to the crop rectangle. With a crop of left 50 and right 950 on a
            // 1000-pixel canvas, a 1000-pixel-wide image panned to x 80 has its left edge at 80,
            // so x becomes 80 - 30 = 50.
            if (leftTop.x > cropRect.left) {
                newOffset = newOffset.copy(x = newOffset.x - (leftTop.x - cropRect.left))
            }
            if (leftTop.y > cropRect.top) {
                newOffset = newOffset.copy(y = newOffset.y - (leftTop.y - cropRect.top))
            }
            if (rightBottom.x < cropRect.right) {
                newOffset = newOffset.copy(x = newOffset.x - (rightBottom.x - cropRect.right))
            }
            if (rightBottom.y < cropRect.bottom) {
                newOffset = newOffset.copy(y = newOffset.y - (rightBottom.y - cropRect.bottom))
            }
        }
        return newOffset
    }

    /**
     * The smaller crop-to-bitmap ratio, so at this scale the whole image fits inside the crop
     * rectangle. For example, a 900x506.25 crop over a 2000x1000 bitmap gives min(0.45, 0.506) =
     * 0.45. Returns 1 before a size is known.
     */
    fun getMinScale(): Float {
        if (this.getWidth2() == 0 || this.getHeight2() == 0) {
            return 1f
        }
        return min(
            this.getCropRect().width / this.getBitmap().width,
            this.getCropRect().height / this.getBitmap().height,
        )
    }

    /**
     * Renders the current view off-screen at canvas size and cuts out the crop rectangle. Where
     * the image does not reach, the result contains the blur layer. RGB_565 drops alpha.
     */
    fun createCroppedBitmap(): Bitmap {
        // Bitmap.createBitmap throws if the canvas width or height is 0.
        val canvasBitmap = Bitmap.createBitmap(getWidth2(), getHeight2(), Bitmap.Config.RGB_565)
        this.drawContent(Canvas(canvasBitmap.asImageBitmap()))
        // Rectangle edges are truncated to whole pixels.
        val dst = this.getCropArea()

        return Bitmap.createBitmap(
            canvasBitmap,
            dst.left.toInt(),
            dst.top.toInt(),
            dst.width.toInt(),
            dst.height.toInt()
        )
    }

    /**
     * Fits a crop rectangle at 90% of the canvas width. If that is too tall, it uses 90% of the
     * height instead. For a 1000x800 canvas at 16:9, this gives 900x506.25 at (50, 146.875).
     */
    fun resetLayout() {
        var width = this.getWidth2() * 0.9f
        var height = width / this.aspectRatio
        if (height > this.getHeight2()) {
            height = this.getHeight2() * 0.9f
            width = height * this.aspectRatio
        }

        val left = (this.getWidth2() - width) / 2f
        val top = (this.getHeight2() - height) / 2f
        this.setCropRect(
            androidx.compose.ui.geometry.Rect(
                left, top, left + width, top + height
            )
        )
        // Uses the smaller of the fit-to-canvas scale and getMinScale. Because the crop is smaller
        // than the canvas, this normally shows the whole image inside the crop rectangle.
        this.setScale(
            min(
                min(this.getWidth2() * 1f / this.getBitmap().width, this.getHeight2() * 1f / this.getBitmap().height),
                this.getMinScale()
            )
        )
        this.setOffset(Offset.Zero)
    }

    fun setHeight(height: Int) {
        this.height.value = height
    }

    fun setWidth(width: Int) {
        this.width.value = width
    }

    fun setOffset(offset: Offset) {
        this.offset.value = offset
    }

    fun setScale(scale: Float) {
        this.scale.value = scale
    }

    /**
     * Called on every layout size change. It recomputes the layout, which discards the current
     * zoom and pan.
     */
    fun onSizeChanged(width: Int, height: Int) {
        this.setWidth(width)
        this.setHeight(height)
        this.resetLayout()
    }
}
