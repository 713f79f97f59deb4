package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * An option of a self-test exercise: its id (the answer sent) and its text or picture.
 */
public class ExerciseOptions implements Serializable {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
