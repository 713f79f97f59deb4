/*
 * Draws a timeline beside a RecyclerView's visible rows. Each row that has tv_card_title gets a
 * filled dot, and dashed lines join consecutive dots. One Paint is reused and reconfigured during
 * each draw.
 */
package com.eltalix.yanxishe.modules.discovery

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import com.eltalix.yanxishe.course.R

class TimelineItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * This is the dot radius; twice its value is the gap left between a dot and the line.
     */
    private val radius = ScreenUtils.getInstance().dpToPx(4).toFloat()
    private val strokeWidth = ScreenUtils.getInstance().dpToPx(1).toFloat()

    private val paint = Paint().apply {
        this.color = Color.parseColor("#fdcd00")
        this.strokeWidth = this@TimelineItemDecoration.strokeWidth
        this.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val childCount = parent.childCount

        val points = arrayListOf<Point>()
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            parent.getChildAdapterPosition(childView)
            // 所有的条目 最好 都有tv_card_title这个textview，不然就不绘制了
            val tvCardTitle = childView.findViewById<TextView>(R.id.tv_card_title)
            tvCardTitle?.let {
                val params = childView.layoutParams as RecyclerView.LayoutParams

                // The dot's x is the child's left plus its left margin plus the radius. Its y is
                // the child's top plus its top margin plus half the title height. For example,
                // left 0, margin 16, radius 8, top 100 and title height 40 give (24, 120).
                val dx = (childView.left + params.leftMargin + radius).toInt()
                val dy = (childView.top + params.topMargin + tvCardTitle.height / 2)
                points.add(Point(dx, dy))
            }
        }

        paint.color = Color.parseColor("#fdcd00")
        paint.style = Paint.Style.FILL
        var path: Path? = null
        points.forEach { point ->
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radius, paint)
            // The first dot starts the path 2r below itself. Each later dot ends a segment 2r
            // above itself and then restarts 2r below. With r = 8, dots at 120 and 300 are joined
            // from 136 to 284, and a lone dot draws no line.
            if (path == null) {
                path = Path()
                path?.moveTo(point.x.toFloat(), point.y + radius * 2)
            } else {
                path?.lineTo(point.x.toFloat(), point.y - radius * 2)
                path?.moveTo(point.x.toFloat(), point.y + radius * 2)
            }
        }

        if (path != null) {
            paint.color = Color.parseColor("#e8e8e8")
            paint.style = Paint.Style.STROKE
            // 虚线
            paint.pathEffect = DashPathEffect(
                floatArrayOf(ScreenUtils.getInstance().dpToPx(6).toFloat(), ScreenUtils.getInstance().dpToPx(3).toFloat()),
                0.0f
            )
            canvas.drawPath(path!!, paint)
        }
    }
}
