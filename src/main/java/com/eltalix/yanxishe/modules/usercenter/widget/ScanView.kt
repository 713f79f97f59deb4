/*
 * Draws a scanning overlay: a mask over the whole view with a square window cut out in the middle,
 * corner brackets around that window and a centred hint line below it. onSizeChanged computes the
 * window once per size and stores it in scanRect, which onDraw reads. Until a size is known,
 * onDraw draws nothing. All sizes come from ScreenUtils dp and sp conversions, so they scale with
 * screen density.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.common.ScreenUtils

class ScanView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val maskPaint = Paint().apply {
        color = Color.parseColor("#A0000000")
    }

    private val borderPaint = Paint().apply {
        color = Color.parseColor("#fdcd00")
        style = Paint.Style.STROKE
        strokeWidth = ScreenUtils.getInstance().dp2px(2).toFloat()
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = ScreenUtils.getInstance().sp2px(14).toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * Null until the first layout pass calls onSizeChanged.
     */
    private var scanRect: RectF? = null
    private val hintText = "请扫描云帆二维码登录"
    /**
     * Length of each arm of the corner brackets.
     */
    private val cornerLength = ScreenUtils.getInstance().dp2px(32f).toFloat()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scanRect = computeScanRect(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = scanRect ?: return

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)

        // Clear the mask inside the scan window
        val clearPaint = Paint().apply {
            // CLEAR replaces the pixels under the window instead of blending with them, so the
            // cut-out needs its own paint.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        canvas.drawRect(rect, clearPaint)

        drawCorners(canvas, rect)

        // The hint baseline sits one text size plus 12dp below the window's bottom edge, and
        // center alignment puts the line's middle at x = width / 2.
        val textY = rect.bottom + textPaint.textSize + ScreenUtils.getInstance().dp2px(12f)
        canvas.drawText(hintText, width / 2f, textY, textPaint)
    }

    /**
     * Each corner gets two strokes of cornerLength, one vertical and one horizontal, meeting at
     * the window's corner point.
     */
    private fun drawCorners(canvas: Canvas, rect: RectF) {
        // Vertical strokes overshoot by half the stroke width so the corners close cleanly
        val w = borderPaint.strokeWidth / 2
        canvas.drawLine(rect.left, rect.top - w, rect.left, rect.top + cornerLength, borderPaint)
        canvas.drawLine(rect.left, rect.top, rect.left + cornerLength, rect.top, borderPaint)
        canvas.drawLine(rect.right, rect.top - w, rect.right, rect.top + cornerLength, borderPaint)
        canvas.drawLine(rect.right, rect.top, rect.right - cornerLength, rect.top, borderPaint)
        canvas.drawLine(rect.left, rect.bottom + w, rect.left, rect.bottom - cornerLength, borderPaint)
        canvas.drawLine(rect.left, rect.bottom, rect.left + cornerLength, rect.bottom, borderPaint)
        canvas.drawLine(rect.right, rect.bottom + w, rect.right, rect.bottom - cornerLength, borderPaint)
        canvas.drawLine(rect.right, rect.bottom, rect.right - cornerLength, rect.bottom, borderPaint)
    }

    /**
     * The window is 64% of the view width, capped at 300dp, and centred on both axes. Example: w =
     * 1080, h = 1920 and 300dp = 900px give size 691.2, left 194.4 and top 614.4. The cap applies
     * only once 0.64 * w exceeds 900px, which happens above about 1406px of width.
     */
    private fun computeScanRect(w: Int, h: Int): RectF {
        val scanSize = w * 0.64f
        val maxSize = ScreenUtils.getInstance().dp2px(300f).toFloat()
        val size = if (scanSize > maxSize) maxSize else scanSize
        val left = (w - size) / 2
        val top = (h - size) / 2
        return RectF(left, top, left + size, top + size)
    }
}
