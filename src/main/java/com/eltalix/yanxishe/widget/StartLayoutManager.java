package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scroll always brings the target item to the list's start
 * edge.
 */
public class StartLayoutManager extends LinearLayoutManager {
    /**
     * A vertical list set in code (the older course schedule's).
     */
    public StartLayoutManager(Context context) {
        super(context);
    }

    /**
     * The form inflation from XML uses.
     */
    public StartLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class PositionSmoothScroller extends LinearSmoothScroller {
        PositionSmoothScroller(Context context) {
            super(context);
        }

        // Scroll so that the target view's start lines up with the start of the list.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // snapPreference is ignored, so the start edge is used in both scroll directions.
            // Example: a view starting at 300px with the box at 0 returns -300.
            return boxStart - viewStart;
        }
    }
}
