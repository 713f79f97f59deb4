/*
 * Broadcast event carrying an answer id and its like count, both plain ints that stay 0 until set.
 */
package com.eltalix.yanxishe.modules.exercise.event;

import com.eltalix.broadcast.BaseEvent;

public class PraiseEvent extends BaseEvent {

    int answerId;
    int praiseNumber;

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

}
