/*
 * Adds scrollbar metrics to the category layout. The visible extent is the padded width, the
 * offset is the current horizontal scroll, and the range is the widest row's content width.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import androidx.recyclerview.widget.RecyclerView;

public class KingkongLayoutManager extends CategoryLayoutManager {
    public KingkongLayoutManager(int spanCount) {
        super(spanCount);
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getAvailableWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return contentWidth;
    }
}
