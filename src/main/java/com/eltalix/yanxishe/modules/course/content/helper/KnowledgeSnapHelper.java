/*
 * Snaps a paged RecyclerView so one item lines up with the start edge after scrolling stops. For a
 * LinearLayoutManager, findSnapView picks the first visible item or the one after it, depending on
 * how much of the first item still shows. calculateDistanceToFinalSnap then measures how far that
 * view's start sits from the padded start and returns it as the vertical scroll. Orientation
 * helpers are created on first use and cached in fields shared by both paths, so later calls reuse
 * the helper built from the first layout manager passed in.
 */
package com.eltalix.yanxishe.modules.course.content.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class KnowledgeSnapHelper extends PagerSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Signed gap from the padded start edge to the view's decorated start; a view starting at -300
     * with 0 padding gives -300, meaning scroll back 300 pixels.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }


    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Only the vertical slot is filled; out[0] stays 0, so a horizontally scrolling layout
        // gets no snap movement from here.
        int[] out = new int[2];
        if (layoutManager.canScrollVertically()) {
            //计算垂直需要滑动的距离
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()){
                return findCurrentPageView(layoutManager, getHorizontalHelper(layoutManager));
            }else {
                return findCurrentPageView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * Returns null, meaning no snap, when no item is visible or the last item is already fully on
     * screen.
     */
    private View findCurrentPageView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            final int firstItemPosition = linearManager.findFirstVisibleItemPosition();
            final boolean lastItemVisible = (linearManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1);
            boolean firstItemVisible = (firstItemPosition != RecyclerView.NO_POSITION) ? true : false;
            if (firstItemVisible && !lastItemVisible) {
                View firstItemView = layoutManager.findViewByPosition(firstItemPosition);
                // Keep the first item while at least half of it remains: for a 1000-pixel item
                // whose end sits at 600, 600 >= 500 so it snaps back; with its end at 300 the next
                // item is chosen.
                if (helper.getDecoratedEnd(firstItemView) >= helper.getDecoratedMeasurement(firstItemView) / 2
                        && helper.getDecoratedEnd(firstItemView) > 0) {
                    return firstItemView;
                } else {
                    // 已滑动到最后一页，不需要吸附
                    if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() ==
                            layoutManager.getItemCount() - 1) {
                        return null;
                    }
                    return layoutManager.findViewByPosition(firstItemPosition + 1);
                }
            }
            return null;
        }
        return super.findSnapView(layoutManager);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
