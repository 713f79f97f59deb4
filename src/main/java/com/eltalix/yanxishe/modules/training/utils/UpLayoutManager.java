/*
 * Linear layout manager whose smooth scroll lands the target item's top on the list's top edge.
 * Vertical scrolling can be switched off through setScrollEnabled.
 */
package com.eltalix.yanxishe.modules.training.utils;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class UpLayoutManager extends LinearLayoutManager implements OverlayLayoutManager{

    public UpLayoutManager(Context context) {
        super(context);
    }

    public UpLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public UpLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is made for each call, and its target must be set before
        // startSmoothScroll.
        RecyclerView.SmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    // 滚动到目标项时使其顶部与列表顶部对齐
    private static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance that moves the view's start onto the box start, whatever the
            // snap preference; e.g. a view top at 420 and a box top at 0 gives -420, which pulls
            // the item up to the top.
            return (boxStart-viewStart);
        }
    }

    /**
     * Defaults to true, so scrolling behaves as in the base class until it is turned off.
     */
    boolean scrollEnabled = true;

    @Override
    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //可自行禁用垂直滚动 与super的结果取逻辑与
        return scrollEnabled&&super.canScrollVertically();
    }
}
