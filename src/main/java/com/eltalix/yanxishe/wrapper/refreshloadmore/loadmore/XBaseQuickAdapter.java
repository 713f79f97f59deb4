/*
 * Single-layout counterpart of XBaseMultiItemQuickAdapter, mapping IXLoadMoreView calls onto the
 * load-more methods of BaseQuickAdapter.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

import java.util.List;

public abstract class XBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K>
        implements IXLoadMoreView{
    /**
     * These mirror the base adapter's three constructors, taking the item layout resource, the
     * initial data list, or both.
     */
    public XBaseQuickAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public XBaseQuickAdapter(List data) {
        super(data);
    }

    public XBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void showLoadMoreComplete() {
        loadMoreComplete();
    }

    /**
     * Passes true to loadMoreEnd, which in BaseQuickAdapter hides the load-more footer once paging
     * ends instead of showing an end view.
     */
    @Override
    public void showLoadMoreCompleteAndEnd() {
        loadMoreEnd(true);
    }

    @Override
    public void showLoadMoreFail() {
        loadMoreFail();
    }

    @Override
    public boolean isLoadingMore() {
        return isLoading();
    }
}
