/*
 * Abstract HTTP callback without lifecycle binding that weakly keeps a refresh view and a
 * load-more view in separate fields. Actions given this callback in both roles can therefore
 * update each indicator.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;

import java.lang.ref.WeakReference;

public abstract class CallBackWithMultipage <E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackRefresh, IHttpCallBackLoadMore {

    //------------------------------------------------------------------------
    //  刷新和加载更多
    //------------------------------------------------------------------------
    WeakReference<IXRefreshView> refreshViewWekRefernce;

    /**
     * Returns IHttpCallBackRefresh, which has no loadMoreWith, so a chained loadMoreWith call
     * needs a cast or a separate statement.
     */
    @Override
    public IHttpCallBackRefresh refreshWith(IXRefreshView xRefreshView) {
        this.refreshViewWekRefernce = new WeakReference<IXRefreshView>(xRefreshView);
        return this;
    }

    @Override
    public IXRefreshView getXRefreshView() {
        return refreshViewWekRefernce != null ? refreshViewWekRefernce.get() : null;
    }

    WeakReference<IXLoadMoreView> loadMoreViewWekRefernce;

    @Override
    public IHttpCallBackLoadMore loadMoreWith(IXLoadMoreView xLoadMoreView) {
        this.loadMoreViewWekRefernce = new WeakReference<IXLoadMoreView>(xLoadMoreView);
        return this;
    }

    /**
     * Null when unbound or collected; getXRefreshView behaves the same way.
     */
    @Override
    public IXLoadMoreView getXLoadMoreView() {
        return loadMoreViewWekRefernce != null ? loadMoreViewWekRefernce.get() : null;
    }
}
