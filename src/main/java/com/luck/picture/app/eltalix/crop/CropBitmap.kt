/*
 * Holds the state of an interactive crop view in Compose snapshot state: a source bitmap, a
 * blurred copy, a pan offset, a scale, the view size and a centered crop frame. reset derives the
 * frame from the view size and aspect ratio and fits the bitmap inside it. Gestures are applied
 * through constrainPan and setScale. draw paints the blur into the frame and the panned, scaled
 * bitmap on top, and crop cuts the frame out of that rendering.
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

class CropBitmap(
    bitmap: Bitmap,
    blurBitmap: Bitmap,
    private var aspectRatio: Float
)  {
    private val bitmap = mutableStateOf(bitmap)

    private val blurBitmap = mutableStateOf(blurBitmap)

    /**
     * Shift of the bitmap from its centered position, in view pixels; zero means centered.
     */
    private val offset = mutableStateOf(Offset.Zero)

    private val scale = mutableStateOf(1f)

    /**
     * Starts at the bitmap size until setViewSize supplies the real layout size.
     */
    private val viewWidth = mutableStateOf(0)

    private val viewHeight = mutableStateOf(0)

    private val cropRect = mutableStateOf(Rect.Zero)

    private fun setCropRect(cropRect: Rect) {
        this.cropRect.value = cropRect
    }

    private fun setBitmap(bitmap: Bitmap) {
        this.bitmap.value = bitmap
    }

    private fun setBlurBitmap(bitmap: Bitmap) {
        this.blurBitmap.value = bitmap
    }

    /**
     * New images discard the old pan and zoom, because reset recomputes the scale and zeroes the
     * offset.
     */
    fun updateBitmaps(bitmap: Bitmap, blurBitmap: Bitmap) {
        setBitmap(bitmap)
        setBlurBitmap(blurBitmap)
        reset()
    }

    /**
     * Must come after the state properties above, because reset reads them.
     */
    init {
        setViewWidth(bitmap.width)
        setViewHeight(bitmap.height)
        reset()
    }

    fun draw(canvas: Canvas) {
        // The blur is stretched to exactly the centered crop frame, so it only shows where the
        // bitmap drawn next leaves the frame uncovered.
        getBlurBitmap()?.let { blurBitmap ->
            val cropDstImageSize = IntSize(
                getCropRect().width.toInt(),
                getCropRect().height.toInt()
            )
            val cropOffset = IntOffset(
                ((getViewWidth() - cropDstImageSize.width) * 0.5f).toInt(),
                ((getViewHeight() - cropDstImageSize.height) * 0.5f).toInt(),
            )
            canvas.drawImageRect(
                blurBitmap.asImageBitmap(),
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(
                    blurBitmap.width.toInt(),
                    blurBitmap.height.toInt()
                ),
                dstOffset = cropOffset,
                cropDstImageSize,
                Paint()
            )
        }

        // For example, with a view 1000 wide and a 2000-wide bitmap at scale 0.45, the drawn width
        // is 900 and the left edge is 50 + offset.x.
        val dstImageSize = IntSize(
            (getBitmap().width * getScale()).toInt(),
            (getBitmap().height * getScale()).toInt()
        )
        val pan = IntOffset(
            ((getViewWidth() - dstImageSize.width) * 0.5f + getOffset().x).toInt(),
            ((getViewHeight() - dstImageSize.height) * 0.5f + getOffset().y).toInt()
        )
        canvas.drawImageRect(
            getBitmap().asImageBitmap(),
            srcOffset = IntOffset.Zero,
            srcSize = IntSize(
                getBitmap().width.toInt(),
                getBitmap().height.toInt()
            ),
            dstOffset = pan,
            dstImageSize,
            Paint()
        )
    }

    private fun getCropArea(): Rect {
        return getCropRect()
    }

    fun setViewWidth(value: Int) {
        viewWidth.value = value
    }

    fun setViewHeight(value: Int) {
        viewHeight.value = value
    }

    /**
     * Stored unclamped; pass it through constrainPan first to apply the frame limits.
     */
    fun setOffset(offset: Offset) {
        this.offset.value = offset
    }

    fun setScale(scale: Float) {
        this.scale.value = scale
    }

    /**
     * Rebuilds the crop frame and drops pan and zoom.
     */
    fun setViewSize(width: Int, height: Int) {
        setViewWidth(width)
        setViewHeight(height)
        reset()
    }

    fun getViewHeight(): Int {
        return viewHeight.value
    }

    fun getViewWidth(): Int {
        return viewWidth.value
    }

    fun getCropRect(): Rect {
        return cropRect.value
    }

    fun getBitmap(): Bitmap {
        return bitmap.value
    }

    fun getBlurBitmap(): Bitmap {
        return blurBitmap.value
    }

    fun getOffset(): Offset {
        return offset.value
    }

    fun getScale(): Float {
        return scale.value
    }

    /**
     * Returns, without storing, the offset after adding panChange and pulling the bitmap edges
     * back to the frame. It computes the edges the same way draw does, and the caller must pass
     * the result to setOffset.
     */
    fun constrainPan(panChange: Offset): Offset {
        var pan = getOffset()
        pan += panChange
        val dstImageSize = IntSize(
            (getBitmap().width * getScale()).toInt(),
            (getBitmap().height * getScale()).toInt()
        )
        val imageOffset = Offset(
            (getViewWidth() - dstImageSize.width) * 0.5f + pan.x,
            (getViewHeight() - dstImageSize.height) * 0.5f + pan.y
        )
        val leftTop = Offset(imageOffset.x, imageOffset.y)
        val rightBottom = Offset(
            imageOffset.x + dstImageSize.width,
            imageOffset.y + dstImageSize.height
        )
        val cropRect = getCropArea()
        // When the bitmap is narrower than the frame, a horizontal edge inside the frame snaps x
        // to centered while vertical edges are clamped. If the bitmap is also shorter, y snaps to
        // centered too.
        if (dstImageSize.width < cropRect.width) {
            if (leftTop.x > cropRect.left) {
                pan = pan.copy(x = 0f)
            }
            if (leftTop.y > cropRect.top) {
                pan = pan.copy(y = pan.y - (leftTop.y - cropRect.top))
            }
            if (rightBottom.x < cropRect.right) {
                pan = pan.copy(x = 0f)
            }
            if (rightBottom.y < cropRect.bottom) {
                pan = pan.copy(y = pan.y - (rightBottom.y - cropRect.bottom))
            }
            if (dstImageSize.height < cropRect.height) {
                pan = pan.copy(y = 0f)
            }
        } else if (dstImageSize.height < cropRect.height) {
            if (leftTop.x > cropRect.left) {
                pan = pan.copy(x = pan.x - (leftTop.x - cropRect.left))
            }
            if (leftTop.y > cropRect.top) {
                pan = pan.copy(y = 0f)
            }
            if (rightBottom.x < cropRect.right) {
                pan = pan.copy(x = pan.x - (rightBottom.x - cropRect.right))
            }
            if (rightBottom.y < cropRect.bottom) {
                pan = pan.copy(y = 0f)
            }
        } else {
            if (leftTop.x > cropRect.left) {
                pan = pan.copy(x = pan.x - (leftTop.x - cropRect.left))
            }
            if (leftTop.y > cropRect.top) {
                pan = pan.copy(y = pan.y - (leftTop.y - cropRect.top))
            }
            if (rightBottom.x < cropRect.right) {
                pan = pan.copy(x = pan.x - (rightBottom.x - cropRect.right))
            }
            if (rightBottom.y < cropRect.bottom) {
                pan = pan.copy(y = pan.y - (rightBottom.y - cropRect.bottom))
            }
        }
        return pan
    }

    /**
     * Returns the scale at which the whole bitmap fits inside the frame. For example, a 900x900
     * frame and a 2000x1000 bitmap give min(0.45, 0.9) = 0.45.
     */
    fun getMinScale(): Float {
        return if (getViewWidth() == 0 || getViewHeight() == 0) 1f
        else min(
            getCropRect().width / getBitmap().width,
            getCropRect().height / getBitmap().height
        )
    }

    /**
     * Renders the view into a view-sized offscreen bitmap and copies out the frame region, so the
     * result is in view pixels. Bitmap.createBitmap throws while the view size is zero.
     */
    fun crop(): Bitmap {
        val canvasBitmap =
            Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.RGB_565)
        draw(Canvas(canvasBitmap.asImageBitmap()))
        val cropRect = getCropArea()
        return Bitmap.createBitmap(
            canvasBitmap,
            cropRect.left.toInt(),
            cropRect.top.toInt(),
            cropRect.width.toInt(),
            cropRect.height.toInt()
        )
    }

    /**
     * Builds the frame at 90% of the view width, or of the height when that does not fit, and
     * centers it so it stays inside the view.
     */
    fun reset() {
        // 裁剪框初始化
        // cropRect
        val ratioW = aspectRatio
        // With the height fixed at 1, aspectRatio is width over height; 2f gives a frame twice as
        // wide as tall.
        val ratioH = 1f

        var cRW = getViewWidth() * 0.9f
        var cRH = cRW * ratioH / ratioW
        // For example, a 1000x500 view with ratio 1 first gets a height of 900, which is over 500,
        // so the frame becomes 450x450.
        if (cRH > getViewHeight()) {
            cRH = getViewHeight() * 0.9f
            cRW = cRH * ratioW / ratioH
        }

        // Splitting each gap in half centers the frame; a 1000x2000 view with ratio 1 gives (50,
        // 550, 950, 1450).
        val gapW = getViewWidth() - cRW
        val gapH = getViewHeight() - cRH
        val cropRect = Rect(
            left = gapW / 2f,
            top = gapH / 2f,
            right = (gapW / 2f) + cRW,
            bottom = (gapH / 2f) + cRH
        )
        setCropRect(cropRect)

        // scale
        val scale = minOf(
            minOf(
                getViewWidth() * 1f / getBitmap().width,
                getViewHeight() * 1f / getBitmap().height
            ),
            getMinScale()
        )
        // Because the frame lies inside the view, the frame scale wins whenever the view has a
        // size; a 2000x1000 bitmap there gives min(0.5, 0.45) = 0.45.
        setScale(scale)

        // offset
        setOffset(Offset.Zero)
    }
}
