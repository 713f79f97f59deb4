/*
 * Contract for a comment list screen: loading and error states, scroll progress, empty data,
 * whether more pages may load, and comment or reply changes pushed to it.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public interface ICommentView {
    void onErrorMessage(String message);

    void onLoadingStarted();

    void onLoadingFinished();

    void onScrollProgress(int currentProgress, float itemHeight, int itemSize);

    boolean canLoadMore();

    void onDataEmpty();

    void onCommentDelete(String objId, String commentId);

    void onNewComment(CommentEvent commentEvent);

    void onNewReply(String objId, String commentId, Reply reply);
}
