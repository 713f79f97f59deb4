/*
 * Base event for the college exercise actions, carrying the id of the quiz the action belongs to
 * so that listeners can match it.
 */
package com.eltalix.yanxishe.modules.college.entity.action.event;

import com.eltalix.broadcast.BaseEvent;

public class ActionEvent extends BaseEvent {

    public String quiz_id;

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }
}
