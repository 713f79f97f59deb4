/*
 * A RecyclerView whose touch handling outside callers can switch. requestIntercept makes it take
 * every event away from its children, and requestNoTouchEvent makes its own onTouchEvent refuse
 * events so they go back to the parent. Both flags start false, which keeps the normal
 * RecyclerView behaviour.
 */
package com.eltalix.yanxishe.widget.bizvm.playbackuiframe;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GoodsListView extends RecyclerView {
    private boolean mIntercept;
    private boolean mNoTouchEvent;
    private int firstVisiblePosition;

    public GoodsListView(Context context) {
        super(context);
    }

    public GoodsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void requestIntercept(boolean b) {
        mIntercept = b;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, children never see the gesture, and a child already handling one
        // gets ACTION_CANCEL.
        return mIntercept ? true : super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return mNoTouchEvent ? false : super.onTouchEvent(ev);
    }

    public void requestNoTouchEvent(boolean b) {
        mNoTouchEvent = b;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }
}
