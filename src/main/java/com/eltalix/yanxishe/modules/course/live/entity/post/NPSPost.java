/*
 * Request body for one live satisfaction (NPS) answer: the id of the question and the answer
 * given, both held as strings with a setter and getter each.
 */
package com.eltalix.yanxishe.modules.course.live.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * The answer to a live's satisfaction (NPS) question.
 */
public class NPSPost extends BasePost {
    private String question_id;
    private String answer;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
