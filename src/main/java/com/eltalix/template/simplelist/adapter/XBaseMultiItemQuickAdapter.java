/*
 * Adapts a multi-item-type BaseQuickAdapter to the RefreshLayerController contract by forwarding
 * each loading call to one of the library's load-more methods, and derives isEmpty from which rows
 * are fully on screen.
 */
package com.eltalix.template.simplelist.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import refresh.RefreshLayerController;

public abstract class XBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T,K> implements RefreshLayerController {
    public XBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void startLoading() {
        // Starting a new load marks the previous load-more round as complete.
        loadMoreComplete();
    }

    @Override
    public void setLoadingEnabled(boolean enable) {
        // The flag is passed unchanged as loadMoreEnd's argument.
        loadMoreEnd(enable);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        setEnableLoadMore(enable);
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void reset() {
        // Resetting is reported to the library as a failed load-more.
        loadMoreFail();
    }

    @Override
    public boolean isLoadingMore() {
        return isLoading();
    }

    @Override
    public boolean isEmpty() {
        RecyclerView v = getRecyclerView();
        if(v==null) {
            return false;
        }
        RecyclerView.LayoutManager lm = v.getLayoutManager();
        if(lm==null) {
            return false;
        }
        // Only a vertical LinearLayoutManager gets the visibility check; a missing RecyclerView or
        // any other layout reports false.
        if(!(lm instanceof LinearLayoutManager)) {
            return false;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int orientation = llm.getOrientation();

        if(RecyclerView.VERTICAL != orientation) {
            return false;
        }

        int begin = llm.findFirstCompletelyVisibleItemPosition();
        int end = llm.findLastCompletelyVisibleItemPosition();

        // True when the fully visible span covers every item: with 5 items and rows 0 to 4 fully
        // shown, 4 - 0 >= 4. If no row is fully visible, both finders return -1, so the result
        // holds only for zero or one item.
        return end-begin>=llm.getItemCount()-1;

    }

}
