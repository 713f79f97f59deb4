/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the middle of the list,
 * rather than to the nearest edge, and move more slowly than the stock scroller. Each
 * smoothScrollToPosition call builds a new CenterSmoothScroller, points it at the position and
 * starts it.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CenterSlowLayoutManager extends LinearLayoutManager{


    public CenterSlowLayoutManager(Context context) {
        super(context);
    }

    public CenterSlowLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterSlowLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns how far the view's centre must move to reach the box centre, and ignores
            // snapPreference. For example, a box of 0..1000 and a view of 100..300 give 500 - 200
            // = 300 pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is the time in milliseconds to cross one pixel. At density 3 it is about 0.67
            // ms, so 1000 pixels take roughly 667 ms before deceleration.
            return 2f / displayMetrics.density;//这里越大越慢
        }
    }

}
