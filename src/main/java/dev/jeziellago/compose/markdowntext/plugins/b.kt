/*
 * ClickableSpan that passes its citation id to a callback when tapped, along with the on-screen
 * rectangle of its text when that can be measured. onClick gets the rectangle from findTextRect,
 * while invokeCallback lets a caller supply a rectangle directly.
 */
package dev.jeziellago.compose.markdowntext.plugins

import android.graphics.Rect
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class b(
    val citationId: String,
    private val callback: ((citationId: String, rect: Rect?, view: View?) -> Unit)?
) : ClickableSpan() {

    /**
     * Returns null if the view is not a TextView, its text is not Spannable, this span is not
     * attached, or there is no layout yet.
     */
    private fun findTextRect(view: View): Rect? {
        if (view !is TextView) return null

        val text = view.text
        if (text !is Spannable) return null

        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        if (start < 0 || end < 0) return null

        val layout = view.layout ?: return null

        // 获取开始和结束位置的行号
        val startLine = layout.getLineForOffset(start)
        val endLine = layout.getLineForOffset(end)

        // 获取开始和结束位置的x坐标
        val lineTop = layout.getLineTop(startLine)
        val lineBottom = layout.getLineBottom(startLine)
        val startPos = layout.getPrimaryHorizontal(start)
        // If the span wraps, the rectangle stops at the right edge of its first line.
        val endPos = if (startLine == endLine) {
            layout.getPrimaryHorizontal(end)
        } else {
            layout.getLineRight(startLine)
        }

        // 转换为屏幕坐标
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Layout offsets are relative to the text area, so the view's screen position and padding
        // are added to them.
        val screenStartX = location[0] + startPos
        val screenEndX = location[0] + endPos

        return Rect().apply {
            left = (screenStartX + view.paddingLeft).toInt()
            top = location[1] + lineTop + view.paddingTop
            right = (screenEndX + view.paddingLeft).toInt()
            bottom = location[1] + lineBottom + view.paddingTop
        }
    }

    fun invokeCallback(
        widget: View,
        rect: Rect
    ) {
        callback?.invoke(citationId, rect, widget)
    }

    override fun onClick(widget: View) {
        val rect = findTextRect(widget)
        callback?.invoke(citationId, rect, widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // There is no super call, so ClickableSpan's default link colour is not applied, and the
        // underline is turned off.
        ds.isUnderlineText = false
    }
}
