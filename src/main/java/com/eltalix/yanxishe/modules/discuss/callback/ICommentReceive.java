/*
 * Callbacks a listener gets when comments or replies are added, deleted, given feedback or
 * praised, each keyed by object, comment or reply ids.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public interface ICommentReceive {
    void onNewComment(CommentEvent commentEvent);
    void onNewReply(String objId, String commentId, Reply reply);
    void onCommentDelete(String objId, String commentId);
    void onReplyDelete(String commentId, String replyId);
    void onCommentFeedback(String objId, int feedback_type);
    void onCommentPraise(String commentId);
}
