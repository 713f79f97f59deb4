/*
 * Adapts the single-layout adapter to the ILoadMore contract. Each load-more call is forwarded to
 * the base adapter's paging methods, so list code can page without depending on the adapter
 * library directly.
 */
package com.eltalix.yanxishe.base.simplelist.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.connect.loading.ILoadMore;

import java.util.List;

public abstract class XBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements ILoadMore {

    /**
     * data is a raw List and is passed to the superclass unchecked.
     */
    public XBaseQuickAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    @Override
    public void resetLoadMore() {

    }

    @Override
    public void onLoadMoreComplete() {
        loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // This passes true to loadMoreEnd, unlike XBaseMultiItemQuickAdapter, which uses the
        // no-argument form.
        loadMoreEnd(true);
    }

    @Override
    public void onLoadMoreFail() {
        loadMoreFail();
    }

    @Override
    public boolean isLoadingMore() {
        return isLoading();
    }
}
