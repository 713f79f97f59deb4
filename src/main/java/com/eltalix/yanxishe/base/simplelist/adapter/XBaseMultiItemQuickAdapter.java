/*
 * Adapts the multi-view-type adapter to the ILoadMore contract, so list code can drive paging
 * without calling the adapter library directly. Each ILoadMore call is forwarded to the matching
 * base-adapter method, and item view types come from each MultiItemEntity.
 */
package com.eltalix.yanxishe.base.simplelist.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.connect.loading.ILoadMore;

import java.util.List;

public abstract class XBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> implements ILoadMore {

    public XBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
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
        // This uses the no-argument loadMoreEnd, whereas XBaseQuickAdapter passes true.
        loadMoreEnd();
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
