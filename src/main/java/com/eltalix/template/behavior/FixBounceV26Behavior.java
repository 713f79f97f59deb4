/*
 * AppBarLayout behavior that installs its own OverScroller into an ancestor's scroller field by
 * reflection, so the bar's fling can be cut short. Any touch reaching onInterceptTouchEvent and
 * any non-touch nested pre-scroll abort that scroller if it is still running. A non-touch
 * pre-scroll at offset 0 also stops the target's nested fling before the parent handles the
 * scroll.
 */
package com.eltalix.template.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.debug.Config;

import java.lang.reflect.Field;

/**
 * 通过反射替换父类的 scroller，以便在触摸和非触摸嵌套滚动时中止惯性滑动
 *
 */
public class FixBounceV26Behavior extends AppBarLayout.Behavior {

    private OverScroller scroller;

    public FixBounceV26Behavior() {
        super();
    }

    /**
     * Only this XML constructor installs the scroller; after the no-arg constructor scroller stays
     * null and every abort check is skipped.
     */
    public FixBounceV26Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (null != scroller) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            // The walk starts at getClass(), the runtime class, and climbs exactly three levels,
            // so a subclass of this behavior would search a different ancestor. A failed lookup or
            // set is only printed, leaving scroller assigned here but not installed.
            Field abDraggableField = this.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            abDraggableField.setAccessible(true);
            abDraggableField.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (Config.IS_DEV_DEVICE) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            } else if (MotionEvent.ACTION_UP == ev.getAction()) {

            } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {

            } else {
                int action = ev.getAction();
            }
        }

        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (scroller != null && scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }

            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }

        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
