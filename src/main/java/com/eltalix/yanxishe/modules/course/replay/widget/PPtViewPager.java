/*
 * Pager whose swiping can be switched off. While scrollable is false, it neither intercepts nor
 * handles touch events, so they pass on to other views. Otherwise it defers to ViewPagerFixed.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.widget.ViewPagerFixed;

public class PPtViewPager extends ViewPagerFixed {
    /**
     * Starts true. Because both touch methods read it on each event, a change through
     * setScrollable applies from the next event.
     */
    private boolean scrollable=true;
    public PPtViewPager(@NonNull Context context) {
        super(context);
    }

    public PPtViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
