/*
 * ReplacementSpan that hides the matched text and draws the citation id in a rounded pill instead.
 * getSize reserves room for the pill plus its side margins and makes the line taller by the
 * vertical padding. draw then paints the background and the id inside that space.
 */
package dev.jeziellago.compose.markdowntext.plugins

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class a_2(private val citationId: String) : ReplacementSpan() {
    // 样式配置
    private val horizontalPadding = 20 // 水平内边距
    private val verticalPadding = 10   // 垂直内边距
    private val marginEnd = 10  // 右边距
    private val marginStart = 10  // 左边距
    private val cornerRadius = 20f     // 圆角半径
    private val backgroundColor = 0xFF444444.toInt() // 背景色
    private val textColor = 0xFFFFFFFF.toInt()   // 文字色

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textWidth = paint.measureText(citationId)
        fm?.apply {
            val baseline = paint.fontMetricsInt
            // Extending ascent and descent by verticalPadding makes the line tall enough for the
            // top and bottom of the pill.
            top = baseline.ascent - verticalPadding
            ascent = baseline.ascent - verticalPadding
            descent = baseline.descent + verticalPadding
            bottom = baseline.descent + verticalPadding
        }
        // Width is 20*2 + textWidth + 10 + 10; an id 15.5px wide gives 75.5, which is truncated to
        // 75.
        return (horizontalPadding * 2 + textWidth + marginStart + marginEnd).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textWidth = paint.measureText(citationId)
        val fontMetrics = paint.fontMetrics

        // 计算背景矩形位置
        val rectLeft = x + marginStart
        val rectTop = y + fontMetrics.ascent - verticalPadding
        // The pill starts after marginStart and leaves out marginEnd, so that gap stays empty on
        // the right within the width getSize reported.
        val rectRight = rectLeft + textWidth + horizontalPadding * 2
        val rectBottom = y + fontMetrics.descent + verticalPadding

        // 绘制圆角矩形背景
        val rect = RectF(rectLeft, rectTop, rectRight, rectBottom)
        // The Paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        val oldColor = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // 绘制文字
        paint.color = textColor
        val textX = rectLeft + horizontalPadding
        val textY = y.toFloat()
        canvas.drawText(citationId, textX, textY, paint)

        paint.color = oldColor
    }
}
