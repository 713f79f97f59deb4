/*
 * Places every adapter item in rows, starting a new row when the next item would cross the right
 * padding edge; each row is as tall as its tallest item, margins included. Every layout pass lays
 * out all items at once. Auto-measure is on, so a wrap_content RecyclerView takes its size from
 * that layout.
 */
package com.eltalix.yanxishe.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and wraps to a new row when the next item no longer fits the
 * width (label lists).
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views are scrapped first, so each pass rebuilds every position from
        // scratch.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemWidth = width + lp.leftMargin + lp.rightMargin;
            // The x > left test keeps an item wider than the row from wrapping endlessly: it sits
            // alone on its own row. Example: in a 300 px row, items 120, 120 and 100 wide start at
            // x 0 and 120, and the third, which would end at 340, starts the next row.
            if (x + itemWidth > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + itemWidth,
                    y + height + lp.topMargin + lp.bottomMargin);
            x += itemWidth;
            // The row height grows to the tallest item placed so far and moves y down once the row
            // wraps.
            rowHeight = Math.max(rowHeight, height + lp.topMargin + lp.bottomMargin);
        }
    }
}
