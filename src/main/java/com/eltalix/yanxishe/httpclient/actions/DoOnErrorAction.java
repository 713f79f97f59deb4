/*
 * Reacts to a failed request by resetting the refresh and load-more widgets of whichever callbacks
 * were supplied. Each callback is held weakly and is checked on every call, so a collected
 * callback or a missing view skips its branch. The refresh indicator is hidden for any error. The
 * load-more view gets either its end state or its failure state, depending on the error code.
 */
package com.eltalix.yanxishe.httpclient.actions;

import com.eltalix.yanxishe.resthttpclient.ApiException;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;
import com.eltalix.debug.klog.KLog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * 加载更多的时候需要处理LoadMore,失败会显示重试...加载更多完，刷新时需要处理Refresh
 *
 */

public class DoOnErrorAction implements Consumer<Throwable> {

    /**
     * Both references always exist, but their referent is null when a one-sided constructor was
     * used.
     */
    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;
    WeakReference<IHttpCallBackLoadMore> mHttpCallBackLoadMoreWeakRef;

    /**
     * All overloads funnel into the two-argument constructor, and a missing callback becomes an
     * empty weak reference.
     */
    public DoOnErrorAction() {
        this(null, null);
    }

    public DoOnErrorAction(IHttpCallBackLoadMore mHttpCallBackLoadMore) {
        this(null, mHttpCallBackLoadMore);
    }

    public DoOnErrorAction(IHttpCallBackRefresh mHttpCallBackRefresh) {
        this(mHttpCallBackRefresh, null);
    }

    public DoOnErrorAction(IHttpCallBackRefresh httpCallBackRefresh,
                           IHttpCallBackLoadMore httpCallBackLoadMore) {
        mHttpCallBackRefreshWeakRef = new WeakReference<>(httpCallBackRefresh);
        mHttpCallBackLoadMoreWeakRef = new WeakReference<>(httpCallBackLoadMore);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        KLog.i("Action#Thread", "DoOnErrorAction:" + Thread.currentThread().getName());
        KLog.i("Action#DoOnErrorAction", "Throwable:" + throwable.toString());

        // The refresh branch ignores the error type, so the indicator stops spinning on every
        // failure.
        if (mHttpCallBackRefreshWeakRef != null && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            xRefreshView.hideRefreshView();
        }
        if (mHttpCallBackLoadMoreWeakRef != null && mHttpCallBackLoadMoreWeakRef.get() != null
                && mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView() != null) {
            IXLoadMoreView xLoadMoreView = mHttpCallBackLoadMoreWeakRef.get().getXLoadMoreView();

            // Error code -99 marks the end of the list rather than a failure. For example, an
            // ApiException carrying -99 shows the completed-and-ended footer instead of the retry
            // footer.
            if (throwable instanceof ApiException
                    && -99 == ((ApiException) throwable).getErrorCode()) {
                //ApiException 自定义异常，传入对应的code，就可以将LoadMoreEnd 给做了。
                xLoadMoreView.showLoadMoreCompleteAndEnd();
            } else {
                // Network errors, parse errors, and ApiExceptions with any other code all show the
                // failure footer.
                xLoadMoreView.showLoadMoreFail();
            }
        }
    }
}
