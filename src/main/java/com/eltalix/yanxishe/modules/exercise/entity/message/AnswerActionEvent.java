/*
 * Serializable broadcast event that carries an answer id, its exercise id, a state code, a page
 * hash code and a refresh flag. Senders fill it through the setters or the one-argument
 * constructor, and receivers read the same fields back through the getters.
 */
package com.eltalix.yanxishe.modules.exercise.entity.message;

import com.eltalix.broadcast.BaseEvent;

import java.io.Serializable;

public class AnswerActionEvent extends BaseEvent implements Serializable {
    int state;
    int answerId;
    int exerciseId;
    int pageHashCode;
    boolean refreshSuccess = false;//默认没刷新成功

    public AnswerActionEvent() {
    }

    /**
     * Sets only the answer id, so state, exerciseId and pageHashCode stay 0 and refreshSuccess
     * stays false until the setters change them.
     */
    public AnswerActionEvent(int answerId) {
        this.answerId = answerId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public boolean isRefreshSuccess() {
        return refreshSuccess;
    }

    public void setRefreshSuccess(boolean refreshSuccess) {
        this.refreshSuccess = refreshSuccess;
    }

    public int getPageHashCode() {
        return pageHashCode;
    }

    public void setPageHashCode(int pageHashCode) {
        this.pageHashCode = pageHashCode;
    }
}
