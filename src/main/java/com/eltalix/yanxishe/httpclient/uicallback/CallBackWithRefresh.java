/*
 * Refresh-only counterpart of CallBackWithLoadMore: refreshWith stores the view weakly and returns
 * this, and getXRefreshView returns it or null.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.connect.loadui.IXRefreshView;

import java.lang.ref.WeakReference;

public abstract class CallBackWithRefresh<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackRefresh {

    WeakReference<IXRefreshView> refreshViewWekRefernce;

    /**
     * Declared to return IHttpCallBackRefresh, so chained calls lose the concrete callback type.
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
}
