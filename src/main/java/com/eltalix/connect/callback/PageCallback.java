package com.eltalix.connect.callback;

import com.eltalix.connect.bean.BaseNetData;

import app.callback.ProgressCallback;
import refresh.RefreshLayerController;
import refresh.RefreshView;

/**
 * The callback of one page of an older list: the refresh layout spins while the first page
 * loads, the adapter's load-more is ended or re-armed by a later page (an older
 * {@code ILoadingView}/{@code ILoadMore} or the current refresh view/controller). The page number
 * is the request code the request was run with.
 */
public abstract class PageCallback<E extends BaseNetData> extends BaseCallback<E>
        implements ProgressCallback<E>, app.callback.LoadingCallback<E> {

    private RefreshView refreshLayout;
    private RefreshLayerController loadMore;

    public PageCallback<E> setRefreshLayout(Object view) {
        refreshLayout = asRefreshView(view);
        return this;
    }

    public PageCallback<E> bindRefreshLayout(Object view) {
        return setRefreshLayout(view);
    }

    public PageCallback<E> setAdapter(Object adapter) {
        loadMore = asLoadMore(adapter);
        return this;
    }

    public PageCallback<E> bindLoadMoreAdapter(Object adapter) {
        return setAdapter(adapter);
    }

    @Override
    public RefreshView getRefreshView() {
        return refreshLayout;
    }

    @Override
    public RefreshLayerController getLoadMoreHelper() {
        return loadMore;
    }

    @Override
    public PageCallback<E> bind(Object owner) {
        super.bind(owner);
        return this;
    }

    @Override
    public PageCallback<E> attach(Object owner) {
        return bind(owner);
    }

    public PageCallback<E> bindHost(Object owner) {
        return bind(owner);
    }
}
