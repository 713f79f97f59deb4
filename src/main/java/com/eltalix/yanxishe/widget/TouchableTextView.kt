/*
 * Text view that runs ActionClickableSpan callbacks for tap and long press itself. A down over a
 * span stores that span and schedules a long-press runnable; a move beyond the touch slop or a
 * cancel drops both. An up fires the click only if no long press fired and the finger is still on
 * the same span. Text that is not Spannable goes straight to the superclass.
 */
package com.eltalix.yanxishe.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.sqrt

/**
 * 支持点击与长按的文本控件
 */
 class TouchableTextView @JvmOverloads constructor(
     context: Context,
     attrs: AttributeSet? = null,
     defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

     private var touchDownTime: Long = 0
     private var downX: Float = 0f
     private var downY: Float = 0f
     private var longPressed: Boolean = false
     private val longPressTimeout = ViewConfiguration.getLongPressTimeout()
     private var pendingSpan: ActionClickableSpan? = null
     private val handler = Handler(Looper.getMainLooper())
     private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
     /**
      * Fires only while a span is pending; setting longPressed makes the next up consume the event
      * without also firing a click.
      */
     private val longPressRunnable = Runnable {
         pendingSpan?.let {
             longPressed = true
             it.invokeLongClick()
         }
     }

     init {
         // Lets the view route touches to spans; the span's empty onClick keeps that route from
         // firing a second click.
         movementMethod = LinkMovementMethod.getInstance()
     }

     private fun getCharOffset(motionEvent: MotionEvent): Int {
         // Maps view coordinates to layout coordinates: with totalPaddingLeft 10 and scrollX 0, a
         // touch at x 50 lands at layout x 40.
         val x = motionEvent.x.toInt() - totalPaddingLeft + scrollX
         val y = motionEvent.y.toInt() - totalPaddingTop + scrollY
         val layout = layout
         val line = layout.getLineForVertical(y)
         return layout.getOffsetForHorizontal(line, x.toFloat())
     }

     override fun onDetachedFromWindow() {
         super.onDetachedFromWindow()
         handler.removeCallbacks(longPressRunnable)
     }

     @SuppressLint("ClickableViewAccessibility")
     override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
         val spanTxt = text as? Spannable ?: return super.onTouchEvent(motionEvent)
         val action = motionEvent.action
         when (action) {
             MotionEvent.ACTION_DOWN -> {
                 touchDownTime = System.currentTimeMillis()
                 downX = motionEvent.x
                 downY = motionEvent.y
                 longPressed = false
                 val offset = getCharOffset(motionEvent)
                 pendingSpan = spanTxt.getSpans(offset, offset, ActionClickableSpan::class.java).firstOrNull()
                 pendingSpan?.let {
                     // Returning true claims the down, so this view receives the later move and up
                     // events; a down off any span falls through to super.
                     handler.postDelayed(longPressRunnable, longPressTimeout.toLong())
                     return true
                 }
             }
             MotionEvent.ACTION_UP -> {
                 handler.removeCallbacks(longPressRunnable)
                 if (longPressed) {
                     longPressed = false
                     return true
                 } else {
                     val offsetX = motionEvent.x - downX
                     val offsetY = motionEvent.y - downY
                     val offsetSlop = sqrt(offsetX * offsetX + offsetY * offsetY)
                     // Example: with touchSlop 8, a movement of 6 by 8 px gives a distance of 10,
                     // so no click fires; a movement of 3 by 4 gives 5, so the click can fire.
                     if (offsetSlop <= touchSlop) {
                         val offset = getCharOffset(motionEvent)
                         val span = spanTxt.getSpans(offset, offset, ActionClickableSpan::class.java).firstOrNull()
                         // Comparing against pendingSpan means a press that starts on one span and
                         // ends on another fires nothing.
                         if (span != null && span == pendingSpan) {
                             span.invokeClick()
                             return true
                         }
                     }
                 }
             }
             MotionEvent.ACTION_MOVE -> {
                 val offsetX = motionEvent.x - downX
                 val offsetY = motionEvent.y - downY
                 val offsetSlop = sqrt(offsetX * offsetX + offsetY * offsetY)
                 if (offsetSlop > touchSlop) {
                     handler.removeCallbacks(longPressRunnable)
                     pendingSpan = null
                     return false
                 }
             }
             MotionEvent.ACTION_CANCEL -> {
                 handler.removeCallbacks(longPressRunnable)
                 pendingSpan = null
             }
         }
         return super.onTouchEvent(motionEvent)
     }
}
