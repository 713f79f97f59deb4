/*
 * Spaces the cards of a staggered grid: items in a single column get side offsets that make every
 * column edge, inner or outer, 10dp wide, plus a 10dp top gap, while full-span items get only an
 * 8dp top gap.
 */
package com.eltalix.yanxishe.modules.discovery.v2.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.ScreenUtils;

public class DiscoveryStaggerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Each spacing is given in dp and converted to pixels once, when the decoration is created.
     */
    private int sideSpacing = ScreenUtils.getInstance().dp2px(10f);
    private int fullSpanSpacing = ScreenUtils.getInstance().dp2px(8f);
    private int topSpacing = ScreenUtils.getInstance().dp2px(10f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        StaggeredGridLayoutManager.LayoutParams itemParams = (StaggeredGridLayoutManager.LayoutParams)
                view.getLayoutParams();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (adapter == null || manager == null || itemParams == null)
            return;

        int spanCount = 0, spanIndex = 0;
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }

        // 位置有效且已分配列
        if (position < adapter.getItemCount() && spanIndex != -1) {
            if (!itemParams.isFullSpan()) {
                // Outer edges take the full side spacing and inner edges half, so two neighbours
                // meet at 5 + 5 = 10dp, matching the 10dp outer margins. With 2 columns, column 0
                // gets 10 left and 5 right, and column 1 gets 5 left and 10 right; with 1 column,
                // index 0 takes this first branch.
                if (spanIndex == 0) {
                    outRect.left = sideSpacing;
                    outRect.right = sideSpacing / 2;
                } else if (spanIndex == spanCount - 1) {
                    outRect.left = sideSpacing / 2;
                    outRect.right = sideSpacing;
                } else {
                    outRect.left = sideSpacing / 2;
                    outRect.right = sideSpacing / 2;
                }

                outRect.top = topSpacing;
            } else {
                // Full-span items keep zero side offsets, so they reach both edges of the list.
                outRect.top = fullSpanSpacing;
            }
        }
    }
}
