package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;

public interface IHttpCallBackRefresh {
    /**
     * Returns the callback itself so calls can be chained.
     */
    IHttpCallBackRefresh refreshWith(IXRefreshView refreshView);

    IXRefreshView getXRefreshView();
}
