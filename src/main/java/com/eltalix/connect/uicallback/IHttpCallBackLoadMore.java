/*
 * Supplies the load-more view a callback should drive, possibly null.
 */
package com.eltalix.connect.uicallback;

import com.eltalix.connect.loadui.IXLoadMoreView;

/**
 * 显示加载更多的UI效果
 */
public interface IHttpCallBackLoadMore {
    IXLoadMoreView getLoadMoreView();
}
