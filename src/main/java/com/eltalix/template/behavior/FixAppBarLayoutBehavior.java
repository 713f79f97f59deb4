/*
 * AppBarLayout behavior that, after each nested pre-scroll and nested scroll, stops a non-touch
 * (fling) scroll once the bar sits fully expanded or fully collapsed. It also ignores touches on
 * the bar itself unless setTouchEnabled(true) was called. The edge check runs after the parent
 * applied the scroll, so it sees the updated offset.
 */
package com.eltalix.template.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * appBarLayout 多场景处理
 *
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {

    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes dyUnconsumed, the part the scrolling child could not take, whereas
        // onNestedPreScroll passes the raw dy.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);

    }

    /**
     * 边界的滚动，结束滚动
     */
    private void stopNestedScrollAtEdge(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //顶部条状态，防faling至顶部之下
            int topAndBottomOffset = this.getTopAndBottomOffset();
            // Offset 0 is fully expanded, so a negative dy there stops the fling. Example: with
            // totalScrollRange 300, offset -300 is fully collapsed, and a positive dy there stops
            // it too.
            if (dy < 0 && topAndBottomOffset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            } else if (dy > 0 && topAndBottomOffset == -child.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    /**
     * Defaults to false, so touch interception on the bar stays off until enabled.
     */
    private boolean touchEnabled;

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        //如果禁止触摸了，不拦截
        if (touchEnabled) {
            return super.onInterceptTouchEvent(parent, child, ev);
        }
        return false;
    }
}
