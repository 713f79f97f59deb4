/*
 * The contract a question row uses to call back into its host: starting a reply, liking a question
 * and building a reply's styled text.
 */
package com.eltalix.yanxishe.modules.course.question.callback;

import android.text.SpannableStringBuilder;

import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;

public interface QuestionCallBack {
    void replyQuestion(String comment_id);

    void replyOtherReply(Reply mreply);

    void praiseQuestion(CommentDetail commentDetail);

    SpannableStringBuilder buildReply(Reply mextReply);
}
