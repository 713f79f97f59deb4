package com.eltalix.yanxishe.widget.fastscroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets and handles the scroll progress of a RecyclerView.
 */
public interface RecyclerViewScroller {

    /**
     * The touch listener passes the handle's progress here, always with snap true.
     */
    void scrollTo(float proportion, boolean snap);

    void setRecyclerView(RecyclerView recyclerView);

    RecyclerView.OnScrollListener getOnScrollListener();
}
