/*
 * A LinearLayout with a setIntercept switch: when it is on, the layout claims every touch in
 * onInterceptTouchEvent, so its child views stop receiving touches.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Module: 带拦截
 * <p>
 * Description: 开启拦截时屏蔽子选项的触摸事件
 * <p>
 */

public class SelfTestOptionGroupView extends LinearLayout {

    private boolean interceptEnabled;

    public SelfTestOptionGroupView(Context context) {
        super(context);
    }

    public SelfTestOptionGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfTestOptionGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this layout's own onTouchEvent, and a
        // child already in the middle of a gesture receives ACTION_CANCEL.
        if (interceptEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean enable) {
        interceptEnabled = enable;
    }
}
