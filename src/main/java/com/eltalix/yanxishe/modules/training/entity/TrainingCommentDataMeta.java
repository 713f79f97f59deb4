/*
 * Wraps a single comment; hasMoreData is fixed to false because the response carries one object,
 * not a page.
 */
package com.eltalix.yanxishe.modules.training.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 评论meta
 */
public class TrainingCommentDataMeta extends BaseNetData {

    TrainingComment comment_meta;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public TrainingComment getComment_meta() {
        return comment_meta;
    }

    public void setComment_meta(TrainingComment comment_meta) {
        this.comment_meta = comment_meta;
    }
}
