/*
 * Event that carries a comment whose deletion the user chose; the comment action dialog posts it
 * on RxBus right after sending the delete request.
 */
package com.eltalix.yanxishe.modules.exercise.entity.message;

import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.broadcast.BaseEvent;

public class DeleteCommentEvent extends BaseEvent {
    BaseComment baseComment;

    public DeleteCommentEvent(BaseComment baseComment) {
        this.baseComment = baseComment;
    }

    public BaseComment getBaseComment() {
        return baseComment;
    }

    public void setBaseComment(BaseComment baseComment) {
        this.baseComment = baseComment;
    }
}
