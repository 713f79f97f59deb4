/*
 * Carries an answer id, an integer state and a text description of it as a Serializable bean;
 * getters return fields unchanged, so my_state_desc can be null and both ints read 0 when never
 * set.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeUserState implements Serializable {
    private int answer_id;
    private int my_state;
    private String my_state_desc;

    public int getAnswer_id() {
        return answer_id;
    }

    public int getMy_state() {
        return my_state;
    }

    public String getMy_state_desc() {
        return my_state_desc;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setMy_state(int my_state) {
        this.my_state = my_state;
    }

    public void setMy_state_desc(String my_state_desc) {
        this.my_state_desc = my_state_desc;
    }
}
