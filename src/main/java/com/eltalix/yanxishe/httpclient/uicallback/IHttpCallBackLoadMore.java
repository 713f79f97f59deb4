/*
 * Contract for attaching a load-more view to a callback and reading it back later.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

public interface IHttpCallBackLoadMore {
    IHttpCallBackLoadMore loadMoreWith(IXLoadMoreView loadMoreView);

    IXLoadMoreView getXLoadMoreView();

}
