/*
 * Runs the movement method's click handling at touch-down. The down event goes to the movement
 * method and, if it was handled, is replayed to it as an up event; then normal TextView handling
 * runs with the movement method detached. Only ACTION_DOWN is processed, and other events return
 * false.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @description: TextView for spannable string
 * 重写 onTouchEvent，在这个事件方法的内部去 handle url 点击事件
 * 这种方案会覆盖掉原有的点击事件。
 * @ClassName: TextViewForSpannableString
 */
public class TextViewForSpannableString extends AppCompatTextView {

    public TextViewForSpannableString(Context context) {
        super(context);
    }

    public TextViewForSpannableString(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewForSpannableString(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            MovementMethod originMovement = getMovementMethod();
            // Detached so super.onTouchEvent does not pass the event to the movement method a
            // second time.
            setMovementMethod(null);
            boolean deleteLinkRet = originMovement.onTouchEvent(this, (Spannable) getText(), event);
            if(deleteLinkRet) {
                // set action up
                event.setAction(MotionEvent.ACTION_UP);
                deleteLinkRet = originMovement.onTouchEvent(this, (Spannable) getText(), event);
                // restore action down
                event.setAction(MotionEvent.ACTION_DOWN);
            }
            boolean superRet = super.onTouchEvent(event);
            setMovementMethod(originMovement);
            // setMovementMethod can make a TextView focusable, so focusability is turned off again
            // after restoring it.
            setFocusable(false);
            ret = deleteLinkRet || superRet;
        }
        return  ret;
    }
}
