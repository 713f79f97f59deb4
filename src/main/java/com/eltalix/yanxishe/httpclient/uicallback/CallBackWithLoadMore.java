/*
 * Load-more callback without lifecycle binding: loadMoreWith keeps the view weakly, and
 * getXLoadMoreView returns it or null if it is unset or collected.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

import java.lang.ref.WeakReference;

public abstract class CallBackWithLoadMore<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackLoadMore {

    WeakReference<IXLoadMoreView> loadMoreViewReference;


    /**
     * Returns the interface type, so a chain after it sees only IHttpCallBackLoadMore methods.
     */
    @Override
    public IHttpCallBackLoadMore loadMoreWith(IXLoadMoreView loadMoreView) {
        this.loadMoreViewReference = new WeakReference<>(loadMoreView);
        return this;
    }

    @Override
    public IXLoadMoreView getXLoadMoreView() {
        return loadMoreViewReference != null ? loadMoreViewReference.get() : null;
    }
}
