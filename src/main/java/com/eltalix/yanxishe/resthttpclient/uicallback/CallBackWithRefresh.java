/*
 * Abstract HTTP callback without lifecycle binding that weakly keeps a refresh view for the Rx
 * actions to show and hide; subclasses supply the result methods.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;

import java.lang.ref.WeakReference;

public abstract class CallBackWithRefresh <E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackRefresh {

    //------------------------------------------------------------------------
    //  刷新
    //------------------------------------------------------------------------
    WeakReference<IXRefreshView> refreshViewWekRefernce;

    @Override
    public IHttpCallBackRefresh refreshWith(IXRefreshView xRefreshView) {
        this.refreshViewWekRefernce = new WeakReference<IXRefreshView>(xRefreshView);
        return this;
    }

    /**
     * Null before refreshWith is called, after null is bound, or once the view has been collected.
     */
    @Override
    public IXRefreshView getXRefreshView() {
        return refreshViewWekRefernce != null ? refreshViewWekRefernce.get() : null;
    }

}
