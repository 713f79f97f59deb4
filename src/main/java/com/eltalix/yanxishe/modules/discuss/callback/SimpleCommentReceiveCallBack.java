/*
 * Empty implementation of ICommentReceive that every method leaves doing nothing. A listener can
 * extend it and override only the events it cares about, instead of implementing all six methods.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public class SimpleCommentReceiveCallBack implements ICommentReceive {
    @Override
    public void onNewComment(CommentEvent commentEvent) {

    }

    @Override
    public void onNewReply(String objId, String commentId, Reply reply) {

    }

    @Override
    public void onCommentDelete(String objId, String commentId) {

    }

    @Override
    public void onCommentFeedback(String objId, int feedback_type) {

    }

    @Override
    public void onCommentPraise(String commentId) {

    }

    @Override
    public void onReplyDelete(String commentId, String replyId) {

    }

}
