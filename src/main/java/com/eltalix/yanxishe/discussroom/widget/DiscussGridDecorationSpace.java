/*
 * Spaces the items of a uniform grid so that only the gaps between columns are padded and all
 * columns keep equal width, with a top gap on every row after the first.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DiscussGridDecorationSpace extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int topSpacing;

    public DiscussGridDecorationSpace(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With zero columns the modulo and division below would fail, so no offsets are set.
        if (spanCount == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example: 3 columns and 24px spacing give left/right of 0/16, 8/8 and 16/0, so each inner
        // gap totals 24 and the outer edges stay flush.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (spacing * (column + 1) / spanCount);
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
