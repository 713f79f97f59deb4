/*
 * Updates the refresh and load-more widgets when a parsed result arrives. The weakly held
 * callbacks are looked up on each item and skipped if they are collected or have no view. The
 * refresh indicator is hidden. The load-more footer is driven by the item's hasMoreData flag.
 */
package com.eltalix.yanxishe.httpclient.actions;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;
import com.eltalix.debug.klog.KLog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * 下发DataBundle的时候实现Refresh/LoadMore UI效果
 *
 */

public class DoOnNextConsumer<E extends BaseNetData> implements Consumer<E> {

    /**
     * Either reference may wrap null when the matching constructor argument is omitted, and that
     * disables its branch.
     */
    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;
    WeakReference<IHttpCallBackLoadMore> mHttpCallBackLoadMoreWeakRef;

    /**
     * With no callbacks, accept only logs.
     */
    public DoOnNextConsumer() {
        this(null, null);
    }

    public DoOnNextConsumer(IHttpCallBackLoadMore mHttpCallBackLoadMore) {
        this(null, mHttpCallBackLoadMore);
    }

    public DoOnNextConsumer(IHttpCallBackRefresh mHttpCallBackRefresh) {
        this(mHttpCallBackRefresh, null);
    }

    public DoOnNextConsumer(IHttpCallBackRefresh httpCallBackRefresh,
                            IHttpCallBackLoadMore httpCallBackLoadMore) {
        mHttpCallBackRefreshWeakRef = new WeakReference<>(httpCallBackRefresh);
        mHttpCallBackLoadMoreWeakRef = new WeakReference<>(httpCallBackLoadMore);
    }

    @Override
    public void accept(E e) throws Exception {
        KLog.i("Action#Thread", "DoOnNextConsumer:" + Thread.currentThread().getName());
        // Hidden on every item, so a refresh stops once the first page of data arrives.
        if (mHttpCallBackRefreshWeakRef != null && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            xRefreshView.hideRefreshView();
        }

        if (mHttpCallBackLoadMoreWeakRef != null && mHttpCallBackLoadMoreWeakRef.get() != null
                && mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView() != null) {
            IXLoadMoreView xLoadMoreView = mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView();
            // hasMoreData false means the last page: the footer switches to its end state and
            // loading stops. Otherwise load-more is switched back on before being marked complete,
            // so the next scroll can trigger another page.
            if (!e.hasMoreData()) {
                xLoadMoreView.showLoadMoreCompleteAndEnd();
            } else {
                // Re-enabling here undoes any earlier end state, for example after a
                // pull-to-refresh reloads a list that had reached its end.
                xLoadMoreView.setLoadMoreEnable(true);
                xLoadMoreView.showLoadMoreComplete();
            }
        }
    }
}
