/*
 * Request body for submitting quiz answers: a list of ExerciseAnswer entries plus a community id,
 * sku_mode and phone, on top of what BasePostEntity supplies.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

import java.util.List;

public class ExerciseSubmit extends BasePostEntity {

    private List<ExerciseAnswer> quiz_answers;
    private String community_id;

    private String sku_mode;

    private String phone;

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
        // A null sku_mode is reported as an empty string, so callers never get null from this
        // getter.
        return sku_mode==null? "":sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    /** The older branch quiz sends the user's phone with the answers. */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
