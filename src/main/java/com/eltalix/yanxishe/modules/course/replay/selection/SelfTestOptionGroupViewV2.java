package com.eltalix.yanxishe.modules.course.replay.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that can block touches to all its option children; the quiz fragment switches
 * blocking on once an answer is chosen and off when a new question is shown or a submit fails.
 */
public class SelfTestOptionGroupViewV2 extends LinearLayout {
    private boolean intercepting;

    public SelfTestOptionGroupViewV2(Context context) {
        super(context);
    }

    public SelfTestOptionGroupViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfTestOptionGroupViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercepting) {
            // Returning true claims the whole gesture for this layout, so no option child receives
            // the tap.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercepting) {
        this.intercepting = intercepting;
    }
}
