/*
 * Request body for a thumb action on an answer comment, holding the thumb type and the target
 * comment id as strings.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

public class PraiseCommentPost extends BasePost {
    String thumb_type;
    String answer_comment_id;

    /**
     * Both values are stored as given; null is accepted here because the getters below substitute
     * an empty string.
     */
    public PraiseCommentPost(String thumb_type, String answer_comment_id) {
        this.thumb_type = thumb_type;
        this.answer_comment_id = answer_comment_id;
    }

    @Override
    public String toString() {
        return "PraisePost{" +
                "thumb_type='" + thumb_type + '\'' +
                ", answer_comment_id='" + answer_comment_id + '\'' +
                '}';
    }

    /**
     * Returns "" rather than null, so a missing thumb type reads as empty text.
     */
    public String getThumb_type() {
        return thumb_type == null?"":thumb_type;
    }

    public void setThumb_type(String thumb_type) {
        this.thumb_type = thumb_type;
    }

    public String getAnswer_comment_id() {
        return answer_comment_id == null?"":answer_comment_id;
    }

    public void setAnswer_comment_id(String answer_comment_id) {
        this.answer_comment_id = answer_comment_id;
    }
}
