/*
 * Makes this container draggable inside its parent view. Touches on the container and on every
 * child added through addView go to handleDrag. On ACTION_DOWN it records the touch point and the
 * parent's size. Each later move past 10 pixels gives a new position, clamped to the parent's
 * bounds using the size cached in onMeasure, which is then applied as translation.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper

import kotlin.math.abs

class DragedFloatMenusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentLayout {
    
    // 记录起始的点击位置
    private var downX: Float = 0f
    private var downY: Float = 0f
    
    /**
     * Set once a gesture crosses the threshold and reset only on ACTION_DOWN. handleDrag returns
     * it, so child listeners consume events only after dragging starts.
     */
    private var moved= false
    
    /**
     * Cached by onMeasure, these give the right and bottom edges when clamping to the parent.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Read again on each ACTION_DOWN, so a parent resized mid-gesture is not seen until the next
     * press.
     */
    private var parentHeight: Int = 0
    private var parentWidth: Int = 0
    
    init {
        ViewHelper.attachView(this, context, this)
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }
    
    @SuppressLint("RtlSetMargins")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        handleDrag(event)
        // Always consuming keeps the rest of the gesture coming to this view, even when the press
        // lands on its own background.
        return true
    }
    
    private fun getParentWidth(): Int = if (parent != null && parent is View) {
        (parent as View).width
    } else 0
    
    private fun getParentHeight(): Int = if (parent != null && parent is View) {
        (parent as View).height
    } else 0
    
    private fun handleDrag(event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false
            // event.x and event.y are relative to this view, so later offsets measure the finger's
            // movement against the view.
            downX = event.x
            downY = event.y
            // 在 down 中获取父布局的宽高
            parentWidth = getParentWidth()
            parentHeight = getParentHeight()
            EltaLixLog.logVerboseFormat(
                "DragRelativeLayout",
                "ACTION_DOWN",
                downX,
                downY
            )
        }
        // down 也会走这段计算，此时偏移量为 0
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 计算移动位置
            val moveX = event.x - downX
            val moveY = event.y - downY
            EltaLixLog.logVerboseFormat(
                "DragRelativeLayout",
                "ACTION_MOVE",
                moveX,
                moveY
            )
            // 移动达到条件时
            if (abs(moveX) > 10 || abs(moveY) > 10) {
                // If both offsets are 10 pixels or less it counts as a tap: the view is not moved
                // and moved stays false.
                moved = true
                // 获取到移动后的位置
                var endX = (x + moveX).toInt()
                // Example: a view at x=100 that is 200 wide, in a 300-wide parent, with the finger
                // 30 right gives endX=130 and endX1=330 > 300, so endX is clamped to 100.
                var endX1 = endX + viewWidth
                var endY = (y + moveY).toInt()
                var endY1 = endY + viewHeight
                
                // 4个角的判断
                if (endX < 0) {
                    endX = 0
                } else if (endX1 > parentWidth) {
                    endX = parentWidth - viewWidth
                }
                if (endY < 0) {
                    endY = 0
                } else if (endY1 > parentHeight) {
                    endY = parentHeight - viewHeight
                }
                EltaLixLog.logDebugExecute()
                
                // 用原宽高重新创建同类型的 LayoutParams
                val params = layoutParams
                // Rebuilding through the runtime class's (int, int) constructor carries over only
                // width and height. Other fields of the old params are not copied on any move.
                if (params != null) {
                    try {
                        val constructor = params.javaClass.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        constructor.isAccessible = true
                        val newParams = constructor.newInstance(params.width, params.height)
                        layoutParams = newParams as ViewGroup.LayoutParams
                    } catch (e: Exception) {
                        // If reflection fails, the error is only printed and the translation below
                        // is still applied.
                        e.printStackTrace()
                    }
                }
                
                // 这里就开始更新 x 和 y 坐标了
                translationX = endX.toFloat()
                translationY = endY.toFloat()
            }
        }
        return moved
    }
    
    override fun getLayoutResId(): Int = R.layout.livediscuss_floatboard
    
    override fun bindContext(context: Context?) {
        setBackgroundResource(R.drawable.shape_cr_66000000_r8)
        
    }
    
    override fun setupViews() {
    }
    
    override fun setupListeners() {
    }
    
    /**
     * The listener's result decides consumption. While moved is false, the child's own touch
     * handling runs; once dragging starts, it no longer receives the events.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        // 子 View 上的触摸同样用于拖动
        child.setOnTouchListener { _, event ->
            handleDrag(event)
        }
        super.addView(child, params)
    }
}
