/*
 * Exposes the multi-item-type quick adapter through IXLoadMoreView by forwarding each call to the
 * base adapter's load-more methods.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

import java.util.List;

public abstract class XBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K>
        implements IXLoadMoreView {
    /**
     * The list is handed straight to the base adapter.
     */
    public XBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    @Override
    public void showLoadMoreComplete() {
        loadMoreComplete();
    }

    /**
     * Calls the no-argument loadMoreEnd, unlike XBaseQuickAdapter, which passes true, so the two
     * adapters can end paging with a different footer.
     */
    @Override
    public void showLoadMoreCompleteAndEnd() {
        loadMoreEnd();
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
