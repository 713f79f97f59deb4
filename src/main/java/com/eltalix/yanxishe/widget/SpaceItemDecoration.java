/*
 * Gives every RecyclerView item the same spacing on all four sides.
 */
package com.eltalix.yanxishe.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Offsets add up between items, so neighbours end up 2 × space apart while the list edges get
     * a single space.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = this.space;
        outRect.left = this.space;
        outRect.right = this.space;
        outRect.bottom = this.space;
    }
}
