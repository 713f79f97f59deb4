/*
 * Implements each method declared in IComment with an empty body, so callers can subclass it and
 * override only the events they handle.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public class SimpleCommentCallBack implements IComment {
    @Override
    public void onRefreshComment() {

    }

    @Override
    public void editNewComment() {

    }

    @Override
    public void praiseComment(String commentId) {

    }

    @Override
    public void commentFeedback(String commentId, boolean isPraise) {

    }

    @Override
    public void replyComment(String commentId, String replyUserId, String replyUserName) {

    }

    @Override
    public void prepareToDeleteComment(String commentId) {

    }

    @Override
    public void prepareToDeleteReply(String commentId, String replyId) {

    }

    @Override
    public void toCommentDetail(String commentId) {

    }

    @Override
    public void onUserClicked(String uid) {

    }

    @Override
    public void onContentClicked(CommentDetail detail) {

    }

    @Override
    public void onContentChildClicked(Reply reply) {

    }
}
