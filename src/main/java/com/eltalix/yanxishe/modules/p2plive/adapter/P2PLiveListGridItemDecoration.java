/*
 * Gives every grid item the same left, right and bottom spacing and no top spacing.
 */
package com.eltalix.yanxishe.modules.p2plive.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class P2PLiveListGridItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing;
    private int sideSpacing;

    public P2PLiveListGridItemDecoration(int sideSpacing, int bottomSpacing) {
        this.sideSpacing = sideSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes the rect first, so top stays 0. Because each item adds sideSpacing
        // on both sides, two neighbours end up 2 × sideSpacing apart.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = outRect.right = sideSpacing;
        outRect.bottom = bottomSpacing;
    }
}
