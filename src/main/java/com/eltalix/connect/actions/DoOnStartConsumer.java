/*
 * Runs as a Consumer of the request's Subscription: the constructor wraps both callbacks in weak
 * references, and accept looks each one up again when it runs. It then fetches that callback's
 * view and calls show only when the view exists and is not already active. A null or collected
 * callback, or a null view, skips that half.
 */
package com.eltalix.connect.actions;

import com.eltalix.connect.loadui.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;
import com.eltalix.connect.uicallback.IHttpCallBackLoadMore;
import com.eltalix.connect.uicallback.IHttpCallBackRefresh;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

/**
 * When a request starts, shows the refresh and load-more views of the callback unless they are
 * already showing.
 */
public class DoOnStartConsumer implements Consumer<Subscription> {

    /**
     * Weak, so this consumer does not keep the callback reachable; get() returns null once it has
     * been collected.
     */
    private final WeakReference<IHttpCallBackRefresh> refreshRef;
    private final WeakReference<IHttpCallBackLoadMore> loadMoreRef;

    public DoOnStartConsumer(IHttpCallBackRefresh refresh, IHttpCallBackLoadMore loadMore) {
        refreshRef = new WeakReference<>(refresh);
        loadMoreRef = new WeakReference<>(loadMore);
    }

    @Override
    public void accept(Subscription subscription) throws Exception {
        IHttpCallBackRefresh refresh = refreshRef.get();
        IXRefreshView refreshView = refresh != null ? refresh.getRefreshView() : null;
        if (refreshView != null && !refreshView.isViewRefreshing()) {
            refreshView.showRefreshView(true);
        }
        IHttpCallBackLoadMore loadMore = loadMoreRef.get();
        IXLoadMoreView loadMoreView = loadMore != null ? loadMore.getLoadMoreView() : null;
        if (loadMoreView != null && !loadMoreView.isLoading()) {
            loadMoreView.showLoadMoreView();
        }
    }
}
