/*
 * Spaces the cells of a regular grid. Each column takes a share of horizontalSpace split between
 * its two sides so every cell gives up nearly the same width, and every row after the first gets
 * verticalSpace above it. A spanCount of 0 adds no offsets, which also avoids dividing by zero.
 */
package com.eltalix.yanxishe.modules.course.reward.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局间距，适用条件：规则的不能再规则的网格布局
 */

public class GridDecorationSpace extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public GridDecorationSpace(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (spanCount == 0) {
            return;
        }

        int position = parent.getChildAdapterPosition(view); //item position
        int column = position % spanCount; //item column

        // Example with 3 columns and 45px: column 0 gets left 0 and right 30, column 1 gets 15 and
        // 15, column 2 gets 30 and 0, so each gap between cells is 45px.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;

        if (position >= spanCount) {
            outRect.top = verticalSpace; //item top
        }
    }
}
