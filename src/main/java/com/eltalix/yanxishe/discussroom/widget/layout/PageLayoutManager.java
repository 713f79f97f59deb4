package com.eltalix.yanxishe.discussroom.widget.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the seats out as pages of rows x columns cells side by side, scrolled horizontally one page
 * wide at a time. When the page shown changes it tells its listener: the page left, the adapter
 * positions of the new page, then the new page.
 */
public abstract class PageLayoutManager extends RecyclerView.LayoutManager {

    public interface PageChangeListener {
        void onPageSelected(int page);

        void onPageRelease(int position);

        void onPageRangeChanged(int startPosition, int endPosition);
    }

    private PageChangeListener pageChangeListener;
    private int offsetX;
    private int currentPage = -1;
    private int currentEnd = -1;

    protected abstract int getRows();

    protected abstract int getColumns();

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    private int getPageSize() {
        return getRows() * getColumns();
    }

    private int getPageCount() {
        return (getItemCount() + getPageSize() - 1) / getPageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            offsetX = 0;
            currentPage = -1;
            currentEnd = -1;
            return;
        }
        offsetX = Math.min(offsetX, Math.max(0, (getPageCount() - 1) * getWidth()));
        int cellWidth = getWidth() / getColumns();
        int cellHeight = getHeight() / getRows();
        for (int position = 0; position < getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            int cell = position % getPageSize();
            int left = position / getPageSize() * getWidth() + cell % getColumns() * cellWidth - offsetX;
            int top = cell / getColumns() * cellHeight;
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
        }
        dispatchPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, (getPageCount() - 1) * getWidth());
        int consumed = Math.max(-offsetX, Math.min(dx, maxOffset - offsetX));
        offsetX += consumed;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchPage();
        }
    }

    /**
     * Tells the listener only when the page shown or the seats on it changed, so that what it does
     * to the seats (a relayout) does not come back here as a new page.
     */
    private void dispatchPage() {
        int page = getWidth() > 0 ? Math.round((float) offsetX / getWidth()) : 0;
        int start = page * getPageSize();
        int end = Math.min(getItemCount(), start + getPageSize()) - 1;
        if (page == currentPage && end == currentEnd) {
            return;
        }
        if (currentPage >= 0 && page != currentPage && pageChangeListener != null) {
            pageChangeListener.onPageRelease(currentPage);
        }
        currentPage = page;
        currentEnd = end;
        if (pageChangeListener != null) {
            pageChangeListener.onPageRangeChanged(start, end);
            pageChangeListener.onPageSelected(page);
        }
    }
}
