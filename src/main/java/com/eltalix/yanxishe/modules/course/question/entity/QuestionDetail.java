/*
 * One question entry in the list. It carries the speaker it is addressed to, the question's
 * comment data with its id and like and reply counts, and the replies under it. QuestionHelper
 * edits these objects in place: it toggles like state on comment_info and appends to reply_list.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.course.entity.Speaker;

import java.io.Serializable;
import java.util.List;

public class QuestionDetail implements Serializable {
    private Speaker speaker_info;
    private CommentDetail comment_info;
    /**
     * May be null. QuestionHelper.addReplyToQuestion then creates a list and stores it back
     * through setReply_list.
     */
    private List<Reply> reply_list;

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

    public List<Reply> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<Reply> reply_list) {
        this.reply_list = reply_list;
    }
}
