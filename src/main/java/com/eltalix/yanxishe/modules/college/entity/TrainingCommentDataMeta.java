/*
 * Wraps a response that holds a single comment in comment_meta, and reports that no further page
 * follows it.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.connect.bean.BaseNetData;

public class TrainingCommentDataMeta extends BaseNetData {

     TrainingComment comment_meta;

    public TrainingComment getComment_meta() {
        return comment_meta;
    }

    /**
     * Always false, since this response holds a single comment.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
    public void setComment_meta(TrainingComment comment_meta) {
        this.comment_meta = comment_meta;
    }
}
