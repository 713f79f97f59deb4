/*
 * Shows loading indicators when a request subscription starts, for the refresh view, the load-more
 * view, or both. The subscription argument itself is ignored. It only marks the moment of
 * subscribing. Callbacks are held weakly and re-checked on each call. Each indicator is shown only
 * if it is not already active.
 */
package com.eltalix.yanxishe.httpclient.actions;

import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.reactivestreams.Subscription;

/**
 * 开始执行Http请求的时候实现Refresh/LoadMore UI效果
 *
 */

public class DoOnStartConsumer implements Consumer<Subscription> {

    /**
     * The referent is null when only the other kind of callback was supplied, and that skips this
     * branch.
     */
    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;
    WeakReference<IHttpCallBackLoadMore> mHttpCallBackLoadMoreWeakRef;

    /**
     * With no callbacks, accept only logs the thread name.
     */
    public DoOnStartConsumer() {
        this(null, null);
    }

    public DoOnStartConsumer(IHttpCallBackLoadMore mHttpCallBackLoadMore) {
        this(null, mHttpCallBackLoadMore);
    }

    public DoOnStartConsumer(IHttpCallBackRefresh mHttpCallBackRefresh) {
        this(mHttpCallBackRefresh, null);
    }

    public DoOnStartConsumer(IHttpCallBackRefresh httpCallBackRefresh,
                             IHttpCallBackLoadMore httpCallBackLoadMore) {
        mHttpCallBackRefreshWeakRef = new WeakReference<>(httpCallBackRefresh);
        mHttpCallBackLoadMoreWeakRef = new WeakReference<>(httpCallBackLoadMore);
    }

    @Override
    public void accept(Subscription subscription) throws Exception {
        KLog.i("Action#Thread", "DoOnStartConsumer:" + Thread.currentThread().getName());
        if (mHttpCallBackRefreshWeakRef != null && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            // Skipped when a refresh is already running, for example after a user's pull gesture,
            // so the indicator is not restarted.
            if (!xRefreshView.isViewRefreshing()) {
                xRefreshView.showRefreshView(true);
            }
        }

        if (mHttpCallBackLoadMoreWeakRef != null && mHttpCallBackLoadMoreWeakRef.get() != null
                && mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView() != null) {
            IXLoadMoreView xLoadMoreView = mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView();
            // Skipped when a load-more is already in progress, which avoids showing the loading
            // footer twice.
            if (!xLoadMoreView.isLoadingMore()) {
                xLoadMoreView.showLoadingMore();
            }
        }
    }
}
