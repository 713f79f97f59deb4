/*
 * Keeps one slot for each row kind of a comment list and maps an integer item type to the entity
 * in that slot. Callers fill the slots through the setters, and getData then returns the matching
 * entity by type. A type whose slot was never set yields null, just as an unknown type does.
 */
package com.eltalix.yanxishe.modules.discuss.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEmpty;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEnd;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;

public class CommentModel extends AbsBaseMultiItemModel {
    /**
     * Item type codes passed to getData, each mapping to exactly one field below. The values
     * overlap those in ReplyModel, where 2 means a reply rather than a title, so a code only has
     * meaning together with its model.
     */
    public static final int TYPE_COMMENT = 0x01;
    public static final int TYPE_TITLE = 0x02;
    public static final int TYPE_EMPTY = 0x03;
    public static final int TYPE_END = 0x04;

    private CommentEmpty mCommentEmpty;
    private CommentEnd mCommentEnd;
    private CommentMain mCommentMain;
    private CommentTitle mCommentTitle;

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // For example, getData(TYPE_END), that is 4, returns mCommentEnd. Codes outside 1 to 4
        // fall through to the null below, and so does a known code whose field is still unset.
        switch (itemType) {
            case TYPE_COMMENT:
                return mCommentMain;
            case TYPE_END:
                return mCommentEnd;
            case TYPE_EMPTY:
                return mCommentEmpty;
            case TYPE_TITLE:
                return mCommentTitle;
        }
        return null;
    }

    public CommentEmpty getCommentEmpty() {
        return mCommentEmpty;
    }

    public CommentEnd getCommentEnd() {
        return mCommentEnd;
    }

    public CommentMain getCommentMain() {
        return mCommentMain;
    }

    public CommentTitle getCommentTitle() {
        return mCommentTitle;
    }

    public void setCommentEmpty(CommentEmpty commentEmpty) {
        mCommentEmpty = commentEmpty;
    }

    public void setCommentEnd(CommentEnd commentEnd) {
        mCommentEnd = commentEnd;
    }

    public void setCommentMain(CommentMain commentMain) {
        mCommentMain = commentMain;
    }

    public void setCommentTitle(CommentTitle commentTitle) {
        mCommentTitle = commentTitle;
    }
}
