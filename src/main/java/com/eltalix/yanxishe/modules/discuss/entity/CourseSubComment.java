package com.eltalix.yanxishe.modules.discuss.entity;

import java.io.Serializable;

/**
 * One rated aspect of a course evaluation: its id and title as the server lists them, and the
 * score the user gives it.
 */
public class CourseSubComment implements Serializable {
    private String val_id;
    private String title;
    private String value;
    /** The stars the user gave this aspect (0 until rated); sent as value. */
    private transient float score;

    public String getVal_id() {
        return val_id;
    }

    public void setVal_id(String val_id) {
        this.val_id = val_id;
    }

    public String getTitle() {
        return title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
