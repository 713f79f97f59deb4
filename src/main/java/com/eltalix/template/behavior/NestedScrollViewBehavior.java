/*
 * Deprecated AppBarLayout behavior that turns fast positive scrolls fully absorbed by the bar into
 * a synthetic fling. Each such pre-scroll adds dy times 20 to accumulatedDy and remembers the bar;
 * when nested scrolling stops, that sum goes to onNestedFling as velocityY and is reset. Any
 * negative dy clears the sum, and every new nested scroll first calls onNestedFling with zero
 * velocity.
 */
package com.eltalix.template.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

/**
 * 累积快速嵌套滚动的 dy，在停止嵌套滚动时作为惯性滑动交给 AppBarLayout，
 * 控制fling速度
 */
@Deprecated
public class NestedScrollViewBehavior extends AppBarLayout.Behavior {

    WeakReference<AppBarLayout> appBarRef;
    int lastDy;
    int accumulatedDy;

    public NestedScrollViewBehavior() {
        super();
    }

    public NestedScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if (dy < 0) {
            accumulatedDy = 0;//用于存储上滚的惯性速度
        }

        if (dy > 0 && consumed[1] == dy) { //意味着 AppBarLayout 完全消耗了滚动值
            // A step counts as fast when dy differs from the previous dy by more than 4. Example:
            // lastDy 3 and dy 10 differ by 7, so 200 is added; dy 10 after 10 adds nothing.
            if (Math.abs(lastDy - dy) > 4) { //快滚
                appBarRef = new WeakReference<>(child);
                accumulatedDy += dy * 20;
            }
        }
        lastDy = dy;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        this.onNestedFling(parent, child, target, 0, 0f, false);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        if (accumulatedDy > 0 && appBarRef != null && appBarRef.get() != null) {
            onNestedFling(coordinatorLayout, appBarRef.get(), target, 0, accumulatedDy, false);//模拟顶部条 惯性滑动
            accumulatedDy = 0;
            lastDy = 0;
            appBarRef = null;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
