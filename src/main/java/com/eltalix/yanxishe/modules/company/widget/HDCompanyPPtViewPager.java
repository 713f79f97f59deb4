/*
 * A ViewPagerFixed whose swiping can be switched off. While scrollable is false, both touch
 * interception and touch handling return false without reaching the pager, so drags are neither
 * intercepted nor consumed here.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.widget.ViewPagerFixed;

public class HDCompanyPPtViewPager extends ViewPagerFixed {

    private boolean scrollable = true;

    public HDCompanyPPtViewPager(@NonNull Context context) {
        super(context);
    }

    public HDCompanyPPtViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The && short-circuits, so when disabled the pager's own interception is never called and
        // it cannot start a drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event. The field starts as true, so paging works until this
     * is called with false.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
