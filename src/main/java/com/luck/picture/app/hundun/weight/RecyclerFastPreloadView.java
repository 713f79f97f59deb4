/*
 * Load-more and position tracking both run in onScrolled, and only for a LinearLayoutManager or
 * its GridLayoutManager subclass; with any other layout manager, or no adapter, nothing is
 * recorded or requested. The trigger zone counts rows, so a grid multiplies it by its span count.
 * requestedAtCount keeps the item count at which the last request fired, so no second request goes
 * out until the adapter's count changes.
 */
package com.luck.picture.app.hundun.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.interfaces.OnRecyclerViewPreloadMoreListener;

/**
 * The quick picker's list: while load-more is on (i()), scrolling to within the last reach-bottom rows asks the preload
 * listener for the next page, once until the list grows. It remembers the last item seen, which the page saves and
 * scrolls back to.
 */
public class RecyclerFastPreloadView extends RecyclerView {

    private boolean enabledLoadMore;
    private int reachBottomRow = 1;
    private int lastVisiblePosition;
    /**
     * -1 equals no real item count, so the first request is never held back.
     */
    private int requestedAtCount = -1;
    private OnRecyclerViewPreloadMoreListener preloadListener;

    public RecyclerFastPreloadView(Context context) {
        super(context);
    }

    public RecyclerFastPreloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean i() {
        return enabledLoadMore;
    }

    public void setEnabledLoadMore(boolean enabledLoadMore) {
        this.enabledLoadMore = enabledLoadMore;
    }

    public void setReachBottomRow(int reachBottomRow) {
        // At 0 the threshold would equal the count, which the last visible position can never
        // reach, so load-more would never fire.
        this.reachBottomRow = Math.max(1, reachBottomRow);
    }

    public void setOnRecyclerViewPreloadListener(OnRecyclerViewPreloadMoreListener listener) {
        this.preloadListener = listener;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    public void setLastVisiblePosition(int position) {
        this.lastVisiblePosition = position;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        // Recorded before the load-more checks, so it stays current even while load-more is off.
        lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int count = adapter.getItemCount();
        // With span 4, reachBottomRow 1 and 40 items, this fires once position 36 or later is in
        // view, and then not again until the count moves from 40. On an empty list the position is
        // -1 and the threshold is -span, so a scroll still asks once.
        if (enabledLoadMore && preloadListener != null && count != requestedAtCount
                && lastVisiblePosition >= count - reachBottomRow * span) {
            requestedAtCount = count;
            preloadListener.onRecyclerViewPreloadMore();
        }
    }
}
