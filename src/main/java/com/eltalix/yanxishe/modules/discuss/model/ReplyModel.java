/*
 * Plays the same role for a reply thread list. It keeps the head comment, one reply, a title, an
 * empty placeholder and an end marker, and getData picks one of them by its integer item type. Two
 * of the slots reuse comment list entity types.
 */
package com.eltalix.yanxishe.modules.discuss.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEnd;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyEmpty;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyTitle;

public class ReplyModel extends AbsBaseMultiItemModel {
    /**
     * Five codes, 1 to 5. TYPE_TITLE is 5 here, whereas CommentModel uses 2 for its title, and 2
     * here means a reply.
     */
    public static final int TYPE_COMMENT = 0x01;
    public static final int TYPE_REPLY = 0x02;
    public static final int TYPE_EMPTY = 0x03;
    public static final int TYPE_END = 0x04;
    public static final int TYPE_TITLE = 0x05;

    /**
     * The end row reuses the comment list's CommentEnd type rather than a reply-specific one.
     */
    private CommentEnd mCommentEnd;

    /**
     * The head comment also reuses CommentMain, so CommentMain's static helpers can be used on it.
     */
    private CommentMain mCommentMain;
    private ReplyEmpty mReplyEmpty;
    private ReplyMain mReplyMain;
    private ReplyTitle mReplyTitle;

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // For example, getData(TYPE_TITLE), that is 5, returns mReplyTitle. Other codes yield
        // null, and so does any slot not yet set.
        switch (itemType) {
            case TYPE_COMMENT:
                return mCommentMain;
            case TYPE_REPLY:
                return mReplyMain;
            case TYPE_TITLE:
                return mReplyTitle;
            case TYPE_EMPTY:
                return mReplyEmpty;
            case TYPE_END:
                return mCommentEnd;
        }
        return null;
    }

    public CommentEnd getCommentEnd() {
        return mCommentEnd;
    }

    public CommentMain getCommentMain() {
        return mCommentMain;
    }

    public ReplyEmpty getReplyEmpty() {
        return mReplyEmpty;
    }

    public ReplyMain getReplyMain() {
        return mReplyMain;
    }

    public ReplyTitle getReplyTitle() {
        return mReplyTitle;
    }

    public void setCommentEnd(CommentEnd commentEnd) {
        mCommentEnd = commentEnd;
    }

    public void setCommentMain(CommentMain commentMain) {
        mCommentMain = commentMain;
    }

    public void setReplyEmpty(ReplyEmpty replyEmpty) {
        mReplyEmpty = replyEmpty;
    }

    public void setReplyMain(ReplyMain replyMain) {
        mReplyMain = replyMain;
    }

    public void setReplyTitle(ReplyTitle replyTitle) {
        mReplyTitle = replyTitle;
    }
}
