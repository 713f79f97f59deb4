package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A vertical layout whose content scrolls inside its parent; SwipBackHalfLayout takes it as the
 * scrolling child it must not swipe away from. With a header and a bottom view set, the bottom view
 * is as tall as the layout and a nested scroll first moves the header out (or back in once the
 * bottom view's list is at its top).
 */
public class NestedScrollingLinearLayout extends LinearLayout {

    public NestedScrollingLinearLayout(Context context) {
        this(context, null);
    }

    public NestedScrollingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private View header;
    private View bottomView;

    public void setHeader(View header) {
        this.header = header;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bottomView != null && bottomView.getLayoutParams().height != getMeasuredHeight()) {
            bottomView.getLayoutParams().height = getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return header != null && (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int max = header.getHeight();
        boolean hide = dy > 0 && getScrollY() < max;
        boolean show = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hide || show) {
            int to = Math.max(0, Math.min(max, getScrollY() + dy));
            consumed[1] = to - getScrollY();
            scrollTo(0, to);
        }
    }
}
