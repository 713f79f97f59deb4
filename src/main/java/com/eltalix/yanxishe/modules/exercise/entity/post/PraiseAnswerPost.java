/*
 * Request body for liking or unliking an answer, pairing a thumb type with an answer id.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

/**
 * PraiseAnswerPost 点赞请求实体类
 */
public class PraiseAnswerPost extends BasePost {

    /**
     * thumb，取消点赞：cancle_thumb
     */
    String thumb_type;

    /**
     * 答案id
     */
    String answer_id;


    /**
     * thumb_type is meant to be Constant.POST_PRAISE_YES or POST_PRAISE_NO; neither argument is
     * checked here.
     */
    public PraiseAnswerPost(String thumb_type, String answer_id) {
        this.thumb_type = thumb_type;
        this.answer_id = answer_id;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null shows as null here, while the getters return an empty
        // string.
        return "PraisePost{" +
                "thumb_type='" + thumb_type + '\'' +
                ", answer_id='" + answer_id + '\'' +
                '}';
    }

    public String getThumb_type() {
        return thumb_type == null ? "" : thumb_type;
    }

    public void setThumb_type(String thumb_type) {
        this.thumb_type = thumb_type;
    }

    public String getAnswer_id() {
        return answer_id == null ? "" : answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }
}
