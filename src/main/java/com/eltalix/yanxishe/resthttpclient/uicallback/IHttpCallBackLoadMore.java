package com.eltalix.yanxishe.resthttpclient.uicallback;

import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

/**
 * Gives the Rx actions a load-more view to drive; the callback only stores the view.
 */
public interface IHttpCallBackLoadMore {
    IHttpCallBackLoadMore loadMoreWith(IXLoadMoreView xLoadMoreView);

    IXLoadMoreView getXLoadMoreView();
}
