/*
 * Contract for attaching a refresh view to a callback and reading it back later.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.connect.loadui.IXRefreshView;

public interface IHttpCallBackRefresh {
    IHttpCallBackRefresh refreshWith(IXRefreshView refreshView);

    IXRefreshView getXRefreshView();
}
