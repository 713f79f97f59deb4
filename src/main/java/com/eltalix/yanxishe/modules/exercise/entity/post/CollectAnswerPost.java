/*
 * Request body for collecting an answer, holding the collect type and answer id that the
 * constructor or setters supply.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

/**
 * CollectAnswerPost 收藏请求实体类
 */
public class CollectAnswerPost extends BasePost {

    /**
     * 收藏类型
     */
    String collect_type;

    /**
     * 答案id
     */
    String answer_id;

    public CollectAnswerPost(String collect_type, String answer_id) {
        this.collect_type = collect_type;
        this.answer_id = answer_id;
    }

    public String getCollect_type() {
        // Getters turn a null field into the empty string, so callers never see null.
        return collect_type == null ? "" : collect_type;
    }

    public void setCollect_type(String collect_type) {
        this.collect_type = collect_type;
    }

    public String getAnswer_id() {
        return answer_id == null ? "" : answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }
}
