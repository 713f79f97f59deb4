package com.eltalix.yanxishe.resthttpclient.uicallback;

import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;

/**
 * Gives the Rx actions a refresh view to show and hide; the callback only stores the view.
 */
public interface IHttpCallBackRefresh {

    IHttpCallBackRefresh refreshWith(IXRefreshView xRefreshView);

    IXRefreshView getXRefreshView();

}
