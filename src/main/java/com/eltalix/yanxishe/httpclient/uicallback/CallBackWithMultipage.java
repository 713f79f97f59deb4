/*
 * Holds a refresh view and a load-more view in two separate weak references, with no lifecycle
 * owner. Each setter returns this for chaining, and each getter returns its view or null when it
 * is unset or collected.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;

import java.lang.ref.WeakReference;

public abstract class CallBackWithMultipage<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackRefresh, IHttpCallBackLoadMore {

    WeakReference<IXRefreshView> refreshViewWekRefernce;
    WeakReference<IXLoadMoreView> loadMoreViewWekRefernce;


    /**
     * Returns IHttpCallBackRefresh, which lacks loadMoreWith, so setting both views needs a cast
     * or a separate statement on the callback.
     */
    @Override
    public IHttpCallBackRefresh refreshWith(IXRefreshView refreshView) {
        this.refreshViewWekRefernce = new WeakReference<IXRefreshView>(refreshView);
        return this;
    }

    @Override
    public IXRefreshView getXRefreshView() {
        return this.refreshViewWekRefernce != null ? refreshViewWekRefernce.get() : null;
    }

    @Override
    public IHttpCallBackLoadMore loadMoreWith(IXLoadMoreView loadMoreView) {
        this.loadMoreViewWekRefernce = new WeakReference<IXLoadMoreView>(loadMoreView);
        return this;
    }

    @Override
    public IXLoadMoreView getXLoadMoreView() {
        return this.loadMoreViewWekRefernce != null ? loadMoreViewWekRefernce.get() : null;
    }

}
