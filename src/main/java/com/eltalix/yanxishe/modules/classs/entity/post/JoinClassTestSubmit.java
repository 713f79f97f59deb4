/*
 * Request body for submitting quiz answers with a community id and a sku mode. The answers list is
 * passed through unchanged, and getSku_mode substitutes "" for a null mode.
 */
package com.eltalix.yanxishe.modules.classs.entity.post;

import com.eltalix.yanxishe.entity.post.ExerciseAnswer;
import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

import java.util.List;

public class JoinClassTestSubmit extends BasePost {

    private List<ExerciseAnswer> quiz_answers;
    private String community_id;
    private String sku_mode;

    public List<ExerciseAnswer> getQuiz_answers() {
        return quiz_answers;
    }

    public void setQuiz_answers(List<ExerciseAnswer> quiz_answers) {
        this.quiz_answers = quiz_answers;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }
}
