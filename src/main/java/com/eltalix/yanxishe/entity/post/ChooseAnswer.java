package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The answer to a live choice question: the question and the chosen option's position, or "-1"
 * when the question was left without a choice.
 */
public class ChooseAnswer extends BasePostEntity {
    private String question_id;
    private String answer;

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
