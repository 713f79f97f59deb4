/*
 * Draws two kinds of decoration over the text of an editable view: dotted underlines added with
 * addBackground, and filled boxes built from per-character marks set with addCustomerBackground.
 * Every decoration is a DrawConfig in segments, where width selects the kind (1 underline, 2 box),
 * height is the first offset and radius the inclusive last offset. Boxes are not added directly:
 * highlightFlags and highlightColors are their source, and rebuild regenerates all kind-2 entries
 * from them. onDraw paints the entries in list order after the text, and both draw paths share
 * strokePaint.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.style.ImageSpan
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.collection.ArraySet
import androidx.compose.runtime.internal.StabilityInferred

import com.eltalix.debug.klog.EltaLixLog

@StabilityInferred(parameters = 0)
open class HDCustomEffectTextView(context: Context, attrs: AttributeSet?, @AttrRes defStyle: Int) :
    AppCompatEditText(context, attrs, defStyle) {

    /**
     * Entries are drawn in list order: red underlines are inserted at index 0, other underlines
     * and all boxes are appended.
     */
    private val segments = ArrayList<DrawConfig>()
    /**
     * Offsets covered by red underlines; underlines of other colors leave a gap at these offsets
     * so the two do not overlap.
     */
    private val redOffsets = ArraySet<Int>()
    /**
     * One slot per character, 1 where a box covers it; resized to the text length in
     * addCustomerBackground.
     */
    private var highlightFlags:IntArray? = null
    /**
     * Box color per character, indexed the same way as highlightFlags.
     */
    private var highlightColors:IntArray? = null

    /**
     * Shared by both draw paths: drawBackgroundRect resets style and path effect, and
     * drawDashedSegment replaces effect and color before drawing.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6F
    }

    /**
     * Drops every box entry and recreates one per run of consecutive marked characters that share
     * a color. Example: flags [0,1,1,1,0] with colors [_,A,A,B,_] give boxes 1..2 in A and 3..3 in
     * B, because the color change at 3 closes the first run and the same step opens the next.
     */
    private fun rebuild() {
        val tempList = mutableListOf<DrawConfig>()
        for (item in segments) {
            if (item.width == 2) {
                tempList.add(item)
            }
        }
        segments.removeAll(tempList)
        if (highlightFlags != null) {
            var start = -1
            for ((index, item) in highlightFlags!!.withIndex()) {
                // A run closes on an unmarked character or a color change; the check below can
                // then reopen a run at the same index.
                if (start >=0 && (item == 0 || highlightColors?.get(index) != highlightColors?.get(start))) {
                    addHighlightSegment(start, index-1)
                    start = -1
                }
                if (item == 1 && start ==-1 ) {
                    start = index
                }
            }
            // A run still open at the last slot is closed with the array's last index.
            if (start >= 0) {
                addHighlightSegment(start, highlightFlags!!.lastIndex)
            }
        }
        invalidate()
    }

    /**
     * end is inclusive; the fallback color is used only when no color array exists.
     */
    private fun addHighlightSegment(start: Int, end: Int) {
        DrawConfig().also { f->
            f.width = 2
            f.height = start
            f.radius = end
            f.color = highlightColors?.get(start) ?: Color.parseColor("#334287fb")
            segments.add(f)
        }
    }


    /**
     * True only when at least one ImageSpan covers the character at index. Because isValidRange
     * needs index + 1 below the text length, the last character and any out-of-range index give
     * false.
     */
    private fun isPlainCharAt(index:Int):Boolean {
        if (!isValidRange(index, index+1)) {
            return false
        }
        val imageSpans = editableText.getSpans(index, index+1, ImageSpan::class.java)
        if (imageSpans == null || imageSpans.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Bounds of the character at offset, or an empty RectF for an invalid offset. When the next
     * character sits on the same line, the right edge becomes that character's left, so the width
     * follows the layout's real positions rather than the measured glyph width.
     */
    private fun getCharRect(offset:Int):RectF {
        val rect = RectF()
        if (!isValidIndex(offset)) {
            return rect
        }
        val line = layout.getLineForOffset(offset)

        val lineRect = Rect()

        val charRect = getCharRectF(offset, line, lineRect)
        //再取下一个字符-之间是一样的 不过如果是最后一个那么
        val next = offset+1
        if (!isValidIndex(next)) {
            return charRect
        }
        val nextLine = layout.getLineForOffset(next)
        if (nextLine > line) {
            return charRect
        }
        val rect2 = getCharRectF(next,nextLine,lineRect)

        charRect.right = rect2.left
        return charRect
    }

    //检查索引
    private fun isValidRange(start:Int,end:Int):Boolean {
        // Both ends must be below the text length, so a range ending exactly at the length is
        // rejected; with null text every range is invalid.
        return end > start && (start>=0 && start < (text?.length ?: -1)) && (end>=0 && end < (text?.length ?: -1))
    }

    private fun isValidIndex(index:Int):Boolean {
        // Valid means 0 <= index < text length; with null text the bound is -1, so no index is
        // valid.
        return !(index<0 || index >= (text?.length ?: -1))
    }

    /**
     * 添加背景框
     */
    fun addBackground(start: Int,end: Int,color: Int) {
        // end is exclusive: start 3, end 6 stores 3..5 as height..radius. Empty, reversed or
        // out-of-range ranges add nothing.
        if (end <= start || !isValidIndex(start) || !isValidIndex(end - 1)) {
            return
        }
        val config = DrawConfig()
        config.width = 1
        // Red entries store an inclusive end (end - 1), go
        // to the head of the list, and record their offsets in redOffsets.
        if (color  == Color.RED) {
            config.height = start
            config.radius = end - 1
            config.color = color
            segments.add(0,config)
            //加入 防止重叠
            for (i in start until end) {
                redOffsets.add(i)
            }
        }else {
            config.height = start
            config.radius = end - 1
            config.color = color
            segments.add(config)
        }


        invalidate()
    }
    /**
     * 全部清除
     */
    protected fun clearBackgrounds() {
        segments.clear()
        redOffsets.clear()
        // The mark arrays keep their size and are only zeroed, so a later addCustomerBackground
        // reuses them.
        highlightFlags?.let {
            for (index in it.indices) {
                it[index] = 0
            }
        }
        invalidate()
    }
    /**
     * 移除指定范围的背景
     */
    protected fun removeBackground(start: Int,end: Int,color: Int = Color.parseColor("#33fdcd00")) {
        if (end <= start || !isValidIndex(start) || !isValidIndex(end - 1)) {
            return
        }
        highlightFlags?.let {
            for (item in start until end) {
                if (item <= it.lastIndex) {
                    it[item] = 0
                }
            }
        }
        // Only a box entry whose bounds are exactly start..end-1 is removed; a box that merely
        // overlaps the range stays drawn until the next rebuild regenerates boxes from the cleared
        // marks.
        val temp = mutableListOf<DrawConfig>()
        for (item in segments) {
            if (item.width == 2 && item.height == start && item.radius == end - 1) {
                temp.add(item)
            }
        }
        segments.removeAll(temp)
        invalidate()
    }

    /**
     * 添加一整个的背景内容
     */
    fun addCustomerBackground(start: Int,end: Int,color:Int = Color.parseColor("#334287fb")) {
        if (end <= start || !isValidIndex(start) || !isValidIndex(end - 1)) {
            return
        }
        // The arrays follow the current text length. Offsets past the last index are
        // ignored below.
        if (highlightFlags == null || highlightFlags!!.size != this.length()) {
            // copyOf keeps existing marks and colors, padding new slots with 0 or dropping slots
            // past the new length.
            highlightFlags = highlightFlags?.copyOf(this.length()) ?: IntArray(this.length())
            highlightColors = highlightColors?.copyOf(this.length()) ?: IntArray(this.length())
        }
        // The end is exclusive, as in the text selection: marks start through end - 1.
        for (item in start until end) {
            highlightFlags?.let {
                if (item <= it.lastIndex) {
                    it[item] = 1
                    highlightColors?.set(item, color)
                }
            }
        }
        // Example: on a 10-character text, start 2 and end 5 mark slots 2, 3 and 4, and rebuild
        // turns that run into box entries.
        rebuild()
    }

    /**
     * Left edge is the character's horizontal position, width is that single character measured
     * with this view's paint, and top and bottom come from the line bounds, which are also written
     * into lineRect. index must lie within layout.text.
     */
    fun getCharRectF(index:Int,line:Int,lineRect: Rect):RectF {
        val rect = RectF()
        val desiredWidth = Layout.getDesiredWidth(layout.text[index].toString(), paint)
        layout.getLineBounds(line,lineRect)
        //水平起点位置
        val hStart = layout.getPrimaryHorizontal(index)
        rect.apply {
            this.left = hStart
            this.top = lineRect.top.toFloat()
            this.right = hStart + desiredWidth
            this.bottom = lineRect.bottom.toFloat()
        }
        return rect
    }

    private fun drawBackgroundRect(config: DrawConfig, canvas: Canvas?) {
        // The shared paint is reset because a dotted underline may have left its path effect on
        // it.
        strokePaint.style = Paint.Style.FILL
        strokePaint.color = config.color
        strokePaint.pathEffect = null
        // Nothing is drawn when the start is past the stored inclusive end.
        if (config.height > config.radius) {
            return
        }
        if (!isValidIndex(config.height) || !isValidIndex(config.radius)) {
            return
        }

        val startLine = layout.getLineForOffset(config.height)
        val endLine = layout.getLineForOffset(config.radius)

        // Each line starts from its full bounds; a single line is trimmed on both sides, the first
        // line on the left, the last on the right, and middle lines keep the full width.
        for (line in startLine..endLine) {
            val rect = Rect()
            layout.getLineBounds(line,rect)
            if (startLine == endLine) {
                val startRect = getCharRectF(config.height, startLine, rect)
                val endRect = getCharRectF(config.radius, endLine, rect)

                rect.left = startRect.left.toInt()
                rect.right = endRect.right.toInt()
            } else if (line == startLine) {
                val startRect = getCharRectF(config.height, startLine, rect)
                rect.left = startRect.left.toInt()
            } else if (line == endLine) {
                // getCharRect is used here, so the right edge reaches the next character's left
                // when one follows on the same line.
                val endRect = getCharRect(config.radius)
                rect.right = endRect.right.toInt()
            }


            // Shrinks the box inside the line: 2 px down from the top and 10 px up from the
            // bottom.
            rect.top += 2
            rect.bottom -= 10

            canvas?.drawRect(rect,strokePaint)
        }
    }

    /**
     * Adds one straight segment per line at the line's bottom, from the left of the first
     * character to the right of the last, with start and end both inclusive, then strokes them all
     * as one path using the paint's current effect.
     */
    private fun drawUnderlinePath(start:Int,end:Int,path: Path,canvas: Canvas?) {
        if (end < start) {
            //会有end-1情况
            return
        }
        //检查顺序和范围
        if (!isValidIndex(start) || !isValidIndex(end)) {
            return
        }
        val startLine = layout.getLineForOffset(start)
        val endLine = layout.getLineForOffset(end)

        for (line in startLine..endLine) {
            val rect = Rect()
            layout.getLineBounds(line,rect)

            var lineStartOffset:Int
            var lineEndOffset:Int

            when {
                startLine == endLine -> {
                    lineStartOffset = start
                    lineEndOffset = end
                }
                line == startLine -> {
                    // Start is within this line
                    lineStartOffset = start
                    // getLineVisibleEnd excludes trailing whitespace, so minus one is the last
                    // visible character.
                    lineEndOffset = layout.getLineVisibleEnd(line) - 1
                }
                line == endLine -> {
                    // End is within this line
                    lineStartOffset = layout.getLineStart(line)
                    lineEndOffset = end
                }
                else -> {
                    // The whole line is selected
                    lineStartOffset = layout.getLineStart(line)
                    lineEndOffset = layout.getLineVisibleEnd(line) - 1
                }
            }
            // An image at the line's last offset is stepped back once; if the character before it
            // is also an image, the line gets no underline.
            if (isPlainCharAt(lineEndOffset)) {
                EltaLixLog.logDebug("当前字符是图片2")
                lineEndOffset -=1
            }
            if (isPlainCharAt(lineEndOffset)) {
                continue
            }
            if ( lineStartOffset>lineEndOffset) {
                //会有end-1情况
                continue
            }
            val startRect = getCharRectF(lineStartOffset, line, rect)
            val endRect = getCharRectF(lineEndOffset, line, rect)

            path.moveTo(startRect.left, rect.bottom.toFloat())
            path.lineTo(endRect.right, rect.bottom.toFloat())
        }
        canvas?.drawPath(path,strokePaint)
    }


    private fun drawDashedSegment(item: DrawConfig,canvas: Canvas?) {
        val drawPath = Path()
        // Stamps a small circle every 10 px along the path, offset by a phase of 4 and turned to
        // follow it, which gives a dotted line.
        drawPath.addCircle(0F, 0F, 2F, Path.Direction.CCW)
        val effect = PathDashPathEffect(drawPath, 10F, 4F, PathDashPathEffect.Style.ROTATE)
        strokePaint.pathEffect = effect
        strokePaint.color = item.color
        //实现 有颜色 数组来 当offset出现 数组有数字 代表有 那么判断有几个颜色则分割成几个
        if (item.color != -65536) {
            //类似连续的 合并到一起 实现有多少分割 0-1 1-0+0-1这种 到那时候 类似两个划线 - - - 我们使用间隔式
            //记录开头
            //如果变成了0则画
            var offsetStart = -1
            for (i in item.height .. item.radius) {
                //一个起点
                if (!redOffsets.contains(i)) {
                    if (offsetStart == -1) {
                        offsetStart = i
                    }
                }else{
                    if (offsetStart>=0) {
                        drawUnderlinePath(offsetStart,i-1,Path(),canvas)
                        offsetStart = -1
                    }
                }
            }
            // Closes a run that reaches the segment's inclusive end.
            if (offsetStart>=0) {
                drawUnderlinePath(offsetStart, item.radius,Path(),canvas)
            }
        }else {
            drawUnderlinePath(item.height, item.radius,Path(),canvas)
        }
    }

    /**
     * Decorations are drawn after super.onDraw, so they lie over the text, and an empty text draws
     * none. Entries with any other width are ignored.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.text?.length == 0) {
            return
        }
        segments.forEach { item ->
            when (item.width) {
                1 -> {
                    drawDashedSegment(item, canvas)
                }
                2 -> {
                    drawBackgroundRect(item, canvas)
                }
                else -> Unit
            }
        }
    }

}
