/*
 * Starts the loading indicators when it receives a reactive stream's Subscription, which it does
 * not otherwise use. It shows the refresh view of the weakly held refresh callback and the loading
 * state of the load-more callback's view. Each indicator is set only if it is not already in that
 * state. As in the other actions, a null or collected callback, or one without a bound view, skips
 * its step.
 */
package com.eltalix.yanxishe.resthttpclient.actions;

import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.reactivestreams.Subscription;

public class DoOnStartConsumer implements Consumer<Subscription> {

    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;

    WeakReference<IHttpCallBackLoadMore> mHttpCallBackLoadMoreWeakRef;

    public DoOnStartConsumer() {
        this(null, null);
    }

    public DoOnStartConsumer(IHttpCallBackLoadMore httpCallBackLoadMore) {
        this(null, httpCallBackLoadMore);
    }

    public DoOnStartConsumer(IHttpCallBackRefresh httpCallBackRefresh) {
        this(httpCallBackRefresh, null);
    }

    public DoOnStartConsumer(IHttpCallBackRefresh httpCallBackRefresh,
                             IHttpCallBackLoadMore httpCallBackLoadMore) {
        mHttpCallBackRefreshWeakRef = new WeakReference<>(httpCallBackRefresh);
        mHttpCallBackLoadMoreWeakRef = new WeakReference<>(httpCallBackLoadMore);
    }

    @Override
    public void accept(Subscription subscription) throws Exception {
        KLog.i("Action#Thread", "DoOnStartConsumer:" + Thread.currentThread().getName());
        if (mHttpCallBackRefreshWeakRef != null
                && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            // Skipping when the view already reports refreshing avoids calling showRefreshView a
            // second time for the same load.
            if (!( xRefreshView.isViewRefreshing() ) ) {
                xRefreshView.showRefreshView(true);
            }
        }

        if (mHttpCallBackLoadMoreWeakRef != null
                && mHttpCallBackLoadMoreWeakRef.get() != null
                && mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView() != null) {
            IXLoadMoreView xLoadMoreView = mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView();
            // When load-more is already in progress, this step does nothing; otherwise the loading
            // state is shown.
            if (xLoadMoreView.isLoadingMore()) {

            } else {
                xLoadMoreView.showLoadingMore();
            }
        }
    }
}
