/*
 * A FrameLayout that lets outside code decide, per event, whether to take touches away from its
 * children. With no listener set, nothing is intercepted.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptTouchFrameLayout : FrameLayout {
    
    /**
     * Returning true steals the gesture from the children.
     */
    var interceptTouchEventListener: ((MotionEvent) -> Boolean)? = null
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return interceptTouchEventListener?.invoke(ev) ?: false
    }
}
