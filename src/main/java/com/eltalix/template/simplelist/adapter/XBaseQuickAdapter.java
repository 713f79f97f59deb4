/*
 * Single-layout counterpart of the multi-type adapter: RefreshLayerController calls become
 * BaseQuickAdapter load-more calls, and isEmpty compares the fully visible rows with the item
 * count.
 */
package com.eltalix.template.simplelist.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import refresh.RefreshLayerController;

public abstract class XBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T,K> implements RefreshLayerController{
    public XBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId,data);
    }

    @Override
    public void startLoading() {
        // A new load reports the earlier load-more as complete.
        loadMoreComplete();
    }

    @Override
    public void setLoadingEnabled(boolean enable) {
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
        // reset is signalled to the adapter as a load-more failure.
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
        // Grids and other layouts, and horizontal lists, always answer false.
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

        // With 10 items and rows 2 to 7 fully visible, 5 >= 9 is false; the answer becomes true
        // once every item fits on screen.
        return end-begin>=llm.getItemCount()-1;

    }

}
