/*
 * Row entity for a reply list with no replies. It keeps a CommentDetail, the same type that
 * ReplyList carries as comment_info.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;

public class ReplyEmpty implements IBaseMultiItemEntity {
    private CommentDetail commentDetail;

    public CommentDetail getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(CommentDetail commentDetail) {
        this.commentDetail = commentDetail;
    }
}
