/*
 * Supplies the refresh view a callback should drive, possibly null.
 */
package com.eltalix.connect.uicallback;

import com.eltalix.connect.loadui.IXRefreshView;

/**
 * 显示刷新的UI效果
 */
public interface IHttpCallBackRefresh {
    IXRefreshView getRefreshView();
}
