/*
 * Handles a stream error by settling whichever indicators the weakly held callbacks expose. The
 * refresh view is hidden, and the load-more view is switched to either its end state or its
 * failure state. The two callbacks are checked independently, so one action can serve a
 * refresh-only, load-more-only or combined request. A callback that is null, collected or without
 * a bound view just skips its step.
 */
package com.eltalix.yanxishe.resthttpclient.actions;

import com.eltalix.yanxishe.resthttpclient.ApiException;
import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;
import com.eltalix.debug.klog.KLog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class DoOnErrorAction implements Consumer<Throwable> {

    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;

    WeakReference<IHttpCallBackLoadMore> mHttpCallBackLoadMoreWeakRef;

    public DoOnErrorAction() {
        this(null, null);
    }

    /**
     * When an argument's static type implements both callback interfaces, a one-argument call is
     * ambiguous and does not compile, so such callers use the two-argument constructor.
     */
    public DoOnErrorAction(IHttpCallBackLoadMore httpCallBackLoadMore) {
        this(null, httpCallBackLoadMore);
    }

    public DoOnErrorAction(IHttpCallBackRefresh httpCallBackRefresh) {
        this(httpCallBackRefresh, null);
    }

    public DoOnErrorAction(IHttpCallBackRefresh httpCallBackRefresh,
                           IHttpCallBackLoadMore httpCallBackLoadMore) {
        mHttpCallBackRefreshWeakRef = new WeakReference<IHttpCallBackRefresh>(httpCallBackRefresh);
        mHttpCallBackLoadMoreWeakRef = new WeakReference<IHttpCallBackLoadMore>(httpCallBackLoadMore);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        KLog.i("Action#Thread", "DoOnErrorAction:" + Thread.currentThread().getName());
        KLog.i("Action#DoOnErrorAction", "Throwable:" + throwable.toString());
        // The refresh view is hidden for every kind of error, before and apart from the load-more
        // decision.
        if (mHttpCallBackRefreshWeakRef != null
                && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            xRefreshView.hideRefreshView();
        }
        if (mHttpCallBackLoadMoreWeakRef != null
                && mHttpCallBackLoadMoreWeakRef.get() != null
                && mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView() != null) {
            IXLoadMoreView xLoadMoreView = mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView();
            //错误码-99时标记为没有更多数据，其余情况显示加载失败
            if( throwable instanceof ApiException && -99 == ((ApiException) throwable).getErrorCode()) {
                xLoadMoreView.showLoadMoreCompleteAndEnd();
            } else {
                // Reached for any throwable that is not an ApiException, and for an ApiException
                // whose code is not -99, for example code 1.
                xLoadMoreView.showLoadMoreFail();
            }

        }
    }
}
