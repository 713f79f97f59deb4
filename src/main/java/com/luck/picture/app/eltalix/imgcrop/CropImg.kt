/*
 * Holds the state of a pan-and-zoom image cropper: a source bitmap, a view size, a scale, a pan
 * offset and a crop rectangle with a fixed aspect ratio. Each value sits in Compose snapshot
 * state, so composables that read them recompose when they change. resetCrop derives the crop
 * rectangle and starting scale from the current size. draw centres the scaled bitmap and shifts it
 * by the pan, and constrainPan turns a drag delta into a clamped offset. createCroppedBitmap
 * replays draw offscreen and cuts out the crop rectangle, so the output matches what is shown.
 */
package com.luck.picture.app.eltalix.imgcrop

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class CropImg(bitmap: Bitmap, private var aspectRatio: Float) {

    private val bitmapState = mutableStateOf(bitmap)
    private val panOffsetState = mutableStateOf(Offset.Zero)
    private val scaleState = mutableStateOf(1f)
    private val widthState = mutableStateOf(0)
    private val heightState = mutableStateOf(0)
    private val cropRectState = mutableStateOf(Rect.Zero)

    init {
        // 初始化时设置宽度和高度
        setWidth(bitmap.width)
        // Until updateSize supplies the real view size, the bitmap's own pixel size serves as the
        // view size. resetCrop reads width2 and height2, so both setters must run before it.
        setHeight(bitmap.height)
        resetCrop()
    }

    // 获取当前裁减区域
    private fun getCurrentCropRect(): Rect {
        return cropRect
    }

    // 设置裁减区域
    private fun setCropRect(rect: Rect) {
        cropRectState.value = rect
    }

    // 绘制图像到画布
    fun draw(canvas: Canvas) {
        // 计算图像的缩放后尺寸
        val scaledWidth = (bitmap2.width * scale).toInt()
        // toInt drops fractions of a pixel: a 1000x2000 bitmap at scale 0.9 gives 900x1800.
        val scaledHeight = (bitmap2.height * scale).toInt()
        val scaledSize = IntSize(scaledWidth, scaledHeight)

        // 计算图像的居中位置
        val startX = (width2 - scaledSize.width) * 0.5f
        // For a 1000x800 view and a 900x1800 image, the start is (50, -500), so the image
        // overflows the top and bottom by 500 each.
        val startY = (height2 - scaledSize.height) * 0.5f

        // 应用平移偏移量
        val targetOffsetX = startX + panOffset.x
        val targetOffsetY = startY + panOffset.y
        // The position is truncated to whole pixels because drawImageRect takes an IntOffset.
        val targetOffset = IntOffset(targetOffsetX.toInt(), targetOffsetY.toInt())

        // 绘制图像
        canvas.drawImageRect(
            image = bitmap2.asImageBitmap(),
            srcOffset = IntOffset.Zero,
            srcSize = IntSize(bitmap2.width, bitmap2.height),
            dstOffset = targetOffset,
            dstSize = scaledSize,
            paint = Paint()
        )
    }

    // Getters directly reading state values
    val height2: Int
        get() = heightState.value
    val width2: Int
        get() = widthState.value
    val cropRect: Rect
        get() = cropRectState.value
    val bitmap2: Bitmap
        get() = bitmapState.value
    val panOffset: Offset
        get() = panOffsetState.value
    val scale: Float
        get() = scaleState.value

    // 计算并约束平移偏移量
    fun constrainPan(changes: Offset): Offset {
        // The result is only returned, never stored, so the caller must pass it to setPanOffset
        // for it to take effect.
        var newOffset = panOffset + changes
        val scaledWidth = (bitmap2.width * scale).toInt()
        val scaledHeight = (bitmap2.height * scale).toInt()
        val scaledSize = IntSize(scaledWidth, scaledHeight)

        // 计算图像的居中位置
        val startX = (width2 - scaledSize.width) * 0.5f
        val startY = (height2 - scaledSize.height) * 0.5f

        // These are the image bounds in view coordinates for the proposed offset, before any
        // clamping.
        val imageTopLeft = Offset(startX + newOffset.x, startY + newOffset.y)
        val imageTopLeft2 = Offset(imageTopLeft.x, imageTopLeft.y)
        val imageBottomRight = Offset(
            imageTopLeft.x + scaledSize.width,
            imageTopLeft.y + scaledSize.height
        )

        val cropRect = cropRect

        // When the image is narrower than the crop, any horizontal edge check puts x back at 0
        // (centred), and vertical edges are shifted onto the crop edges. If the image is also
        // shorter, y returns to 0 as well.
        if (scaledSize.width < cropRect.width) {
            if (imageTopLeft2.x > cropRect.left) {
                newOffset = Offset(0f, newOffset.y)
            }
            if (imageTopLeft2.y > cropRect.top) {
                newOffset = Offset(
                    newOffset.x, newOffset.y - (imageTopLeft2.y - cropRect.top)
                )
            }
            if (imageBottomRight.x < cropRect.right) {
                newOffset = Offset(0f, newOffset.y)
            }
            if (imageBottomRight.y < cropRect.bottom) {
                newOffset = Offset(
                    newOffset.x, newOffset.y - (imageBottomRight.y - cropRect.bottom)
                )
            }
            if (scaledSize.height < cropRect.height) {
                newOffset = Offset(newOffset.x, 0f)
            }
        } else if (scaledSize.height < cropRect.height) {
            if (imageTopLeft2.x > cropRect.left) {
                newOffset = Offset(
                    newOffset.x - (imageTopLeft2.x - cropRect.left), newOffset.y
                )
            }
            if (imageTopLeft2.y > cropRect.top) {
                newOffset = Offset(newOffset.x, 0f)
            }
            if (imageBottomRight.x < cropRect.right) {
                newOffset = Offset(
                    newOffset.x - (imageBottomRight.x - cropRect.right), newOffset.y
                )
            }
            if (imageBottomRight.y < cropRect.bottom) {
                newOffset = Offset(newOffset.x, 0f)
            }
        } else {
            // When the image covers the crop on both axes, each edge that falls inside the crop
            // moves the offset by the gap. For example, a crop left of 140 and an image left of
            // 160 subtract 20 from x, which lands the image's left edge on 140. All checks compare
            // against the bounds computed before any change.
            if (imageTopLeft2.x > cropRect.left) {
                newOffset = Offset(
                    newOffset.x - (imageTopLeft2.x - cropRect.left), newOffset.y
                )
            }
            if (imageTopLeft2.y > cropRect.top) {
                newOffset = Offset(
                    newOffset.x, newOffset.y - (imageTopLeft2.y - cropRect.top)
                )
            }
            if (imageBottomRight.x < cropRect.right) {
                newOffset = Offset(
                    newOffset.x - (imageBottomRight.x - cropRect.right), newOffset.y
                )
            }
            if (imageBottomRight.y < cropRect.bottom) {
                newOffset = Offset(
                    newOffset.x, newOffset.y - (imageBottomRight.y - cropRect.bottom)
                )
            }
        }
        return newOffset
    }

    // 计算最小缩放比例
    fun calculateMinScale(): Float {
        // A Float divided by an Int gives a Float. With a 900x900 crop and a 1000x2000 bitmap, the
        // ratios are 0.9 and 0.45; the larger one, 0.9, makes the image at least as large as the
        // crop on both axes.
        val scaleX = cropRect.width / bitmap2.width
        val scaleY = cropRect.height / bitmap2.height
        return maxOf(scaleX, scaleY)
    }

    // 创建裁剪后的Bitmap
    fun createCroppedBitmap(): Bitmap {
        // The offscreen bitmap has the view size, so draw places pixels exactly as on screen.
        // RGB_565 stores no alpha channel.
        val canvasBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.RGB_565)
        val canvas = Canvas(canvasBitmap.asImageBitmap())
        draw(canvas)
        val currentCropRect = getCurrentCropRect()
        // Crop edges are truncated by toInt. Bitmap.createBitmap throws IllegalArgumentException
        // if the rectangle runs past the canvas bitmap.
        val cropBitmap = Bitmap.createBitmap(
            canvasBitmap,
            currentCropRect.left.toInt(),
            currentCropRect.top.toInt(),
            currentCropRect.width.toInt(),
            currentCropRect.height.toInt()
        )
        return cropBitmap
    }

    // 重置裁减区域为初始状态
    fun resetCrop() {
        // The width starts at 90% of the view width, and the height follows by dividing by
        // aspectRatio, which is width over height.
        var cropWidth = width2 * 0.9f
        var cropHeight = cropWidth / aspectRatio

        // A crop that is too tall is fitted by height instead: a 1000x800 view with ratio 1 first
        // gives 900x900, then 720x720.
        if (cropHeight > height2) {
            cropHeight = height2 * 0.9f
            cropWidth = cropHeight * aspectRatio
        }

        // This centres the rectangle in the view; the example above gets left 140 and top 40.
        val left = (width2 - cropWidth) / 2f
        val top = (height2 - cropHeight) / 2f
        setCropRect(Rect(left, top, left + cropWidth, top + cropHeight))

        // 设置最小缩放比例
        setScale(calculateMinScale())

        // 重置平移偏移量
        setPanOffset(Offset.Zero)
    }

    // 设置宽度
    fun setWidth(width: Int) {
        widthState.value = width
    }

    // 设置高度
    fun setHeight(height: Int) {
        heightState.value = height
    }

    fun setPanOffset(offset: Offset) {
        panOffsetState.value = offset
    }

    fun setScale(scale: Float) {
        scaleState.value = scale
    }

    // 更新预览区域尺寸
    fun updateSize(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
        // Every size change discards the current crop, scale and pan.
        resetCrop()
    }
}
