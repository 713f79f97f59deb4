/*
 * Contract for a reply list screen: loading states, loaded or empty replies, error messages,
 * failures carrying the Throwable, and refresh completion.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyList;

public interface IReplyView {
    void onReplyError(String message);

    void onRepliesLoaded(ReplyList replyList);

    void onReplyLoadingStarted();

    void onReplyLoadingFinished();

    void onRepliesEmpty();

    void onLoadFailed(Throwable throwable);

    void onRefreshComplete();
}
