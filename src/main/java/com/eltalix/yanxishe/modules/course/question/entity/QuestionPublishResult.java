/*
 * Holds the payload returned after publishing a question: the speaker it went to and the created
 * comment. Its fields match the speaker and comment parts of a QuestionDetail.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.course.entity.Speaker;

public class QuestionPublishResult extends BaseNetData {
    private Speaker speaker_info;
    private CommentDetail comment_info;

    public Speaker getSpeaker_info() {
        return speaker_info;
    }

    public void setSpeaker_info(Speaker speaker_info) {
        this.speaker_info = speaker_info;
    }

    public CommentDetail getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentDetail comment_info) {
        this.comment_info = comment_info;
    }

    /**
     * Always reports no further data, since this is a single result.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
