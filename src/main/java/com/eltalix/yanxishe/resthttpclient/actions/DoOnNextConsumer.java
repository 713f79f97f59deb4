/*
 * Settles the UI after each emitted item. The weakly held refresh callback's view is hidden, and
 * the load-more view is told whether more pages remain by asking the item itself. Each callback is
 * optional and checked on its own, so the same consumer serves refresh, load-more or combined
 * requests. A callback that is collected or has no bound view skips its step.
 */
package com.eltalix.yanxishe.resthttpclient.actions;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;
import com.eltalix.debug.klog.KLog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class DoOnNextConsumer<E extends BaseNetData> implements Consumer<E> {

    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;

    WeakReference<IHttpCallBackLoadMore> mHttpCallBackLoadMoreWeakRef;

    public DoOnNextConsumer() {
        this(null, null);
    }

    public DoOnNextConsumer(IHttpCallBackLoadMore httpCallBackLoadMore) {
        this(null, httpCallBackLoadMore);
    }

    /**
     * For an argument implementing both interfaces, use the two-argument constructor; a
     * one-argument call would be ambiguous and not compile.
     */
    public DoOnNextConsumer(IHttpCallBackRefresh httpCallBackRefresh) {
        this(httpCallBackRefresh, null);
    }

    public DoOnNextConsumer(IHttpCallBackRefresh httpCallBackRefresh,
                            IHttpCallBackLoadMore httpCallBackLoadMore) {
        mHttpCallBackRefreshWeakRef = new WeakReference<>(httpCallBackRefresh);
        mHttpCallBackLoadMoreWeakRef = new WeakReference<>(httpCallBackLoadMore);
    }

    @Override
    public void accept(E e) throws Exception {
        KLog.i("Action#Thread", "DoOnNextConsumer:" + Thread.currentThread().getName());
        // Hiding happens on every item, whatever the item says about further pages.
        if (mHttpCallBackRefreshWeakRef != null
                && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            xRefreshView.hideRefreshView();
        }

        if (mHttpCallBackLoadMoreWeakRef != null
                && mHttpCallBackLoadMoreWeakRef.get() != null
                && mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView() != null) {
            // RxJava 2 never emits a null item, so hasMoreData can be called on the item directly.
            IXLoadMoreView xLoadMoreView = mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView();


            //根据业务判断，是否标示没有更多数据

            if (!e.hasMoreData()) {
                xLoadMoreView.showLoadMoreCompleteAndEnd();
            } else {
                // With more pages, load-more is enabled and the view returns to its completed
                // state, ready for the next page.
                xLoadMoreView.setLoadMoreEnable(true);
                xLoadMoreView.showLoadMoreComplete();
            }
        }
    }
}
