/*
 * Draws a timeline beside a vertical list. There is a filled yellow dot for each visible child
 * that contains a tv_data view, and a dashed grey line links consecutive dots, stopping short of
 * each one. Dots and path are rebuilt from the visible children on every onDraw.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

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

class CourseCalendarDecoration : RecyclerView.ItemDecoration() {

    /**
     * The dot radius is 4 dp, in pixels. It also sets the gap the line leaves above and below each
     * dot.
     */
    private val radius = ScreenUtils.getInstance().dp2px(4).toFloat()
    private val strokeWidth = ScreenUtils.getInstance().dp2px(1).toFloat()
    private val paint = Paint().apply {
        color = Color.parseColor("#fdcd00")
        this.strokeWidth = this@CourseCalendarDecoration.strokeWidth
        style = Paint.Style.STROKE
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val childCount = parent.childCount
        val points = ArrayList<Point>()
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            // Children without tv_data get no dot and are skipped by the line.
            val tvData = child.findViewById<TextView>(R.id.tv_data)?: continue
            // x is child.left plus radius, so the dot's left edge sits on the child's left edge. y
            // is child.top plus paddingTop plus half of tv_data's height.
            points.add(Point((child.left + radius).toInt(), child.top+child.paddingTop+tvData.height/2))
        }

        // Colour and style are reset on every frame because the previous frame left the shared
        // paint grey and in stroke style.
        paint.color = Color.parseColor("#fdcd00")
        paint.style = Paint.Style.FILL
        var path:Path? = null
        for (i in points) {
            c.drawCircle(i.x + 0f, i.y + 0f, radius, paint)

            // Each segment starts 2r below one dot and ends 2r above the next. With r = 10 px and
            // dots at y = 100 and 300, the segment runs from 120 to 280.
            if (path == null) {
                path = Path().also {
                    it.moveTo(i.x.toFloat(), i.y + radius * 2)
                }
            } else {
                path.lineTo(i.x.toFloat(), i.y - radius * 2)
                path.moveTo(i.x.toFloat(), i.y + radius * 2)
            }
        }
        // A null path means no dots were found, so nothing is stroked.
        if (path != null) {
            paint.color = Color.parseColor("#e8e8e8")
            paint.style = Paint.Style.STROKE
            paint.pathEffect = DashPathEffect(floatArrayOf(ScreenUtils.getInstance().dp2px(6).toFloat(), ScreenUtils.getInstance().dp2px(3).toFloat()), 0f)
            c.drawPath(path, paint)
        }
    }
}
