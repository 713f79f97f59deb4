/*
 * Holds a single int interval for question looping, with an accessor pair and a toString.
 */
package com.eltalix.yanxishe.entity;

public class LoopInterval {
    /**
     * Defaults to 0 when never set, and no unit is stated here.
     */
    private int question_loop_interval;

    public int getQuestion_loop_interval() {
        return question_loop_interval;
    }

    public void setQuestion_loop_interval(int question_loop_interval) {
        this.question_loop_interval = question_loop_interval;
    }

    @Override
    public String toString() {
        return "LoopInterval [question_loop_interval=" + question_loop_interval + "]";
    }

}
