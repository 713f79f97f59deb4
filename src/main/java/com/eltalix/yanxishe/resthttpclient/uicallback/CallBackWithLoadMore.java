/*
 * Abstract HTTP callback without lifecycle binding that weakly keeps a load-more view for the Rx
 * actions to update; subclasses supply the result methods.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

import java.lang.ref.WeakReference;

public abstract class CallBackWithLoadMore <E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackLoadMore {

    //------------------------------------------------------------------------
    //  加载更多
    //------------------------------------------------------------------------

    WeakReference<IXLoadMoreView> loadMoreViewReference;

    /**
     * Returns the interface type, so a chain can continue only with load-more methods; a later
     * call replaces the view.
     */
    @Override
    public IHttpCallBackLoadMore loadMoreWith(IXLoadMoreView xLoadMoreView) {
        loadMoreViewReference = new WeakReference<IXLoadMoreView>(xLoadMoreView);
        return this;
    }

    @Override
    public IXLoadMoreView getXLoadMoreView() {
        return loadMoreViewReference != null ? loadMoreViewReference.get() : null;
    }
}
