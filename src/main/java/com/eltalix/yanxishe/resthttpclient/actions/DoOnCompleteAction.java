/*
 * Hides the refresh indicator when an RxJava stream completes, reaching the view through a weakly
 * held callback so that the pending stream does not keep that callback alive. If the callback was
 * collected or has no refresh view bound, run only logs the thread.
 */
package com.eltalix.yanxishe.resthttpclient.actions;

import com.eltalix.yanxishe.resthttpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;
import com.socks.library.KLog;

import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

public class DoOnCompleteAction implements Action {

    WeakReference<IHttpCallBackRefresh> mHttpCallBackRefreshWeakRef;

    /**
     * With no callback, the weak reference holds null, so run never touches a view.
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
        if (mHttpCallBackRefreshWeakRef != null
                && mHttpCallBackRefreshWeakRef.get() != null
                && mHttpCallBackRefreshWeakRef.get().getXRefreshView() != null) {
            IXRefreshView xRefreshView = mHttpCallBackRefreshWeakRef.get().getXRefreshView();
            xRefreshView.hideRefreshView();
        }
    }
}
