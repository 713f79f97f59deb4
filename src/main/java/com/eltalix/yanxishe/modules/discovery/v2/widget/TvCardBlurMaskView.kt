/*
 * Draws the image, then erases a full-width band at the top whose height is 9/16 of the view
 * width. Only the part of the image below that band is left. onDraw draws into an offscreen layer
 * from saveLayer and clears the band there with a CLEAR-mode paint. It then restores the layer,
 * which composites the result onto the canvas.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TvCardBlurMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    //绘制遮罩的画笔
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPath = Path()
    private val maskRect = RectF()

    init {
        setBackgroundColor(Color.TRANSPARENT)
        maskPaint.color = Color.TRANSPARENT
        // In CLEAR mode, every pixel the path covers becomes fully transparent, whatever the paint
        // color.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        // CLEAR then acts on this layer only and leaves alone whatever was drawn on the canvas
        // before this view.
        val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        // 清除顶部 16:9 区域的图片内容
        maskRect.set(
            0f,
            0f,
            width.toFloat(),
            (width * 9 / 16f),
        )
        maskPath.reset()
        // With width 320 the cleared band runs from y 0 to 180; radii of 0 make it a plain
        // rectangle.
        maskPath.addRoundRect(maskRect, 0f, 0f, Path.Direction.CW)
        canvas.drawPath(maskPath, maskPaint)
        canvas.restoreToCount(saveLayer)
    }
}
