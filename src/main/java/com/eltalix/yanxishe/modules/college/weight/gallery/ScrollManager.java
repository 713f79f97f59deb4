/*
 * Sums the scroll distance of a GalleryRecyclerView and turns it into an item index plus a
 * fractional offset, which it hands to the gallery's AnimManager so neighbour scaling follows the
 * scroll. registerScrollListener hooks a listener that routes dx or dy by the gallery's
 * orientation. When scrolling stops, that listener resets the scales around the first completely
 * visible item and may re-align the horizontal offset. The offsets and currentPosition are shared
 * between these deferred runnables and addSpacingOffset. attachSnapHelper chooses linear snapping
 * for horizontal galleries and page snapping for vertical ones.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.eltalix.astonmartin.DisplayUtil;

/**
 * 处理滑动事件
 */

public class ScrollManager {

    /**
     * Integer part of offset divided by item size, written inside the posted runnables, so it
     * trails the latest scroll event.
     */
    private int currentPosition =0;

    private GalleryRecyclerView gallery;

    private float neighborScale = 0.2f;

    /**
     * Running pixel sums of every dx or dy received, plus spacing and edge corrections; position 0
     * corresponds to an offset of 0.
     */
    private int horizontalOffset = 0;
    private int verticalOffset = 0;

    ScrollManager(GalleryRecyclerView gallery) {
        this.gallery = gallery;
    }

    /**
     * 水平滑动
     */
    private void onHorizontalScrolled(final RecyclerView recyclerView, int dx) {
        // The sum is updated at once, but the division runs in a posted runnable, so it reads the
        // item width after layout; with itemWidth 300 and offset 450, other is 1.5,
        // currentPosition 1, and tempOffset 0.5.
        horizontalOffset += dx;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int itemWidth = gallery.getDecoration().itemWidth;
                float other = ((horizontalOffset * 1.0f) / itemWidth);
                currentPosition = (int) other;
                float tempOffset = other - currentPosition;
                gallery.getAnimManager().applyScale(recyclerView, currentPosition, tempOffset);
            }
        });
    }

    /**
     * 垂直滑动
     */
    private void onVerticalScrolled(final RecyclerView recyclerView, int dy) {
        verticalOffset += dy;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Same derivation as the horizontal case, but using itemHeight and the vertical
                // sum.
                int itemHeight = gallery.getDecoration().itemHeight;
                float other = ((verticalOffset * 1.0f) / itemHeight);
                currentPosition = (int) other;
                float tempOffset = other - currentPosition;
                gallery.getAnimManager().applyScale(recyclerView, currentPosition, tempOffset);
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }


    /**
     * Nothing in this class scales items until this listener is added to the gallery.
     */
    public void registerScrollListener() {
        ScrollListener scrollListener = new ScrollListener();
        gallery.addOnScrollListener(scrollListener);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the transition to idle triggers the reset, and it is posted so it runs after
            // the final layout.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                gallery.post(new Runnable() {
                    @Override
                    public void run() {
                        //超过一半缩放动画跳位置
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Returns -1 when no item is fully visible, which skips the re-alignment
                        // check below.
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        //自动计算itemsize
                        if(gallery.getDecoration().itemWidth==0){
                            gallery.getDecoration().calculateItemSize(gallery.getContext());
                        }
                        int itemwith = gallery.getDecoration().itemWidth;
                        // With itemWidth 300 and a fully visible item at position 2, an offset of
                        // 550 is snapped to 600, while 650 returns early and leaves the scales
                        // untouched.
                        if(horizontalOffset % itemwith != 0 && position != -1){
                            if(horizontalOffset > position * itemwith){
                                return;
                            }else{
                                horizontalOffset = position * itemwith;
                            }
                        }
                        View currentView = layoutManager.findViewByPosition(position);
                        View rightView = layoutManager.findViewByPosition(position + 1);
                        View leftView = layoutManager.findViewByPosition(position - 1);
                        View rightView2 = layoutManager.findViewByPosition(position + 2);

                        // A missing left neighbour, as at the first item, pulls the offset back by
                        // the neighbour's visible width in pixels; a missing right neighbour
                        // pushes it forward by the same amount.
                        if (leftView != null) {
                            leftView.setScaleY(1 - neighborScale);
                        } else {
                            horizontalOffset -= DisplayUtil.getInstance().dpToPx(gallery.getDecoration().neighborVisibleWidth);
                        }

                        // The settled item returns to full height, its direct neighbours to
                        // 1-neighborScale, and pos+2 back to 1.
                        if (currentView != null) {
                            currentView.setScaleY(1.0f);
                        }

                        if (rightView != null) {
                            rightView.setScaleY(1 - neighborScale);
                        } else {
                            horizontalOffset += DisplayUtil.getInstance().dpToPx(gallery.getDecoration().neighborVisibleWidth);
                        }

                        if (rightView2 != null) {
                            rightView2.setScaleY(1.0f);
                        }
                    }
                });
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (gallery.getOrientation() == RecyclerView.HORIZONTAL) {
                onHorizontalScrolled(recyclerView, dx);
            } else {
                onVerticalScrolled(recyclerView, dy);
            }
        }
    }

    /**
     * Orientation values other than HORIZONTAL and VERTICAL attach no snap helper.
     */
    public void attachSnapHelper(int orientation) {
        SnapHelper mSnapHelper;
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                mSnapHelper = new LinearSnapHelper();
                mSnapHelper.attachToRecyclerView(gallery);
                break;
            case RecyclerView.VERTICAL:
                mSnapHelper = new PagerSnapHelper();
                mSnapHelper.attachToRecyclerView(gallery);
                break;
            default:
                break;
        }
    }

    public void setNeighborScale(float neighborScale) {
        this.neighborScale = neighborScale;
    }

    /**
     * 收到邻居影响偏移
     */
    public void addSpacingOffset(){
        // Both sums get the same dp amount, converted to pixels, whatever the orientation; with
        // neighbourVisibleWidth 20 and pageMargin 10 that is 40dp each.
        horizontalOffset += DisplayUtil.getInstance().dpToPx(gallery.getDecoration().neighborVisibleWidth + gallery.getDecoration().pageMargin * 2);
        verticalOffset += DisplayUtil.getInstance().dpToPx(gallery.getDecoration().neighborVisibleWidth + gallery.getDecoration().pageMargin * 2);
    }

}
