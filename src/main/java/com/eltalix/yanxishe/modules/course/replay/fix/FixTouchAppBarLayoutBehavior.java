/*
 * Lets touch dragging of an AppBarLayout inside a CoordinatorLayout be switched off.
 * setTouchEnabled records the flag, and onInterceptTouchEvent checks it before handing the event
 * to the parent behavior.
 */
package com.eltalix.yanxishe.modules.course.replay.fix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.template.behavior.FixAppBarLayoutBehavior;

public class FixTouchAppBarLayoutBehavior extends FixAppBarLayoutBehavior {


    private boolean touchEnabled2 = true;

    public FixTouchAppBarLayoutBehavior() {

    }

    /**
     * Stores the flag only in this class's field and does not call super, so any flag the parent
     * class keeps is not changed by this call.
     */
    @Override
    public void setTouchEnabled(boolean touchEnabled) {
        touchEnabled2 = touchEnabled;
    }


    /** While touch is disabled the app bar does not intercept touch events. */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {

        if (touchEnabled2) {
            return super.onInterceptTouchEvent(parent, child, ev);
        }


        return false;
    }


    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {

        return super.onTouchEvent(parent, child, ev);
    }


    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in a layout XML attribute.
     */
    public FixTouchAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
