/*
 * Row entity for one comment, optionally with extra replies and an isExtra flag, plus static
 * helpers that read or change the comment's nested info. Each helper walks from CommentMain to
 * Comment to its comment info and stops at the first null link. Callers therefore do not need to
 * check that chain themselves.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

import java.util.List;

public class CommentMain implements IBaseMultiItemEntity {
    /**
     * Returns false at any null link; otherwise it defers to the info object's own isCanFeedback.
     */
    public static boolean isCanFeedback(CommentMain commentMain) {
        if (commentMain == null) {
            return false;
        }
        Comment comment = commentMain.getComment();
        if (comment == null || comment.getComment_info() == null) {
            return false;
        }
        return comment.getComment_info().isCanFeedback();
    }

    /**
     * Only an is_self_like value of exactly 1 counts as liked; 0, 2 or any other value gives
     * false.
     */
    public static boolean isSelfLike(Comment comment) {
        if (comment == null) {
            return false;
        }
        if (comment.getComment_info() == null) {
            return false;
        }
        return comment.getComment_info().getIs_self_like() == 1;
    }

    /**
     * Does nothing when any link is null, so the call cannot throw over a missing comment or info
     * object, and no state is recorded in that case.
     */
    public static void setFeedbackState(CommentMain commentMain, int state) {
        if (commentMain == null) {
            return;
        }
        if (commentMain.getComment() == null) {
            return;
        }
        if (commentMain.getComment().getComment_info() != null) {
            commentMain.getComment().getComment_info().setFeedback_state(state);
        }
    }

    private Comment mComment;
    private List<Reply> extraReply;

    private boolean isExtra;

    public Comment getComment() {
        return mComment;
    }

    public List<Reply> getExtraReply() {
        return extraReply;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    public void setExtraReply(List<Reply> extraReply) {
        this.extraReply = extraReply;
    }
}
