/*
 * A NestedScrollView that, once an outer ScrollView is supplied through setParent_scrollview,
 * tells that outer view not to intercept touches from the press until the lift. Drags that begin
 * here therefore scroll this view. Without an outer view it behaves as a plain NestedScrollView.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class NestedScrollviewEdit extends NestedScrollView {
    int downY;
    private ScrollView parentScrollView;

    public NestedScrollviewEdit(Context context) {
        super(context);
    }

    public NestedScrollviewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            ScrollView scrollView = this.parentScrollView;
            if (scrollView == null) {
                return super.onInterceptTouchEvent(event);
            }
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The block is released on up so the outer
            // view can scroll again on the next gesture. Disallowing intercept on the outer view
            // also passes the request on to its own parents.
            if (event.getAction() == 0) {
                this.downY = (int) event.getY();
                setParentScrollAble(false);
            } else if (event.getAction() == 1) {
                setParentScrollAble(true);
            } else {
                event.getAction();
            }
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return super.onInterceptTouchEvent(event);
        }
    }

    private void setParentScrollAble(boolean flag) {
        this.parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    public ScrollView getParent_scrollview() {
        return this.parentScrollView;
    }

    public void setParent_scrollview(ScrollView parent_scrollview) {
        this.parentScrollView = parent_scrollview;
    }
}
