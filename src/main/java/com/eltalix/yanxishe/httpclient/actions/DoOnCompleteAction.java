/*
 * Hides the refresh indicator when a request stream completes. The callback is held through a weak
 * reference, and run does nothing once that callback has been collected or has no refresh view.
 */
package com.eltalix.yanxishe.httpclient.actions;

import com.eltalix.connect.uicallback.IHttpCallBackRefresh;
import com.eltalix.connect.loadui.IXRefreshView;
import com.socks.library.KLog;

import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

/**
 * 请求全数据的时候实现Refresh UI效果
 *
 */

public class DoOnCompleteAction implements Action {

    /**
     * A weak reference, so a pending request does not keep the callback reachable after the screen
     * using it goes away.
     */
    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;

    /**
     * Wraps null, so run finds no callback and only logs the thread name.
     */
    public DoOnCompleteAction() {
        this(null);
    }

    public DoOnCompleteAction(IHttpCallBackRefresh httpCallBackRefresh) {
        mHttpCallBackRefreshWeakRef = new WeakReference<>(httpCallBackRefresh);
    }

    @Override
    public void run() throws Exception {
        KLog.i("Action#Thread", "DoOnCompleteAction:" + Thread.currentThread().getName());
        if (mHttpCallBackRefreshWeakRef != null && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getRefreshView();
            xRefreshView.hideRefreshView();
        }
    }
}
