/*
 * Network payload holding a single integer, question_loop_interval, with a getter and setter;
 * hasMoreData always answers false.
 */
package com.eltalix.yanxishe.modules.course.loop.entity;

import com.eltalix.connect.bean.BaseNetData;

public class LoopInterval extends BaseNetData {
    private int                     question_loop_interval;

    public int getQuestion_loop_interval() {
        return question_loop_interval;
    }

    public void setQuestion_loop_interval(int question_loop_interval) {
        this.question_loop_interval = question_loop_interval;
    }

    @Override
    public String toString() {
        return "AnchorLooperResult [question_loop_interval=" + question_loop_interval + "]";
    }

    @Override
    public boolean hasMoreData() {
        // Unconditional false, whatever the interval value.
        return false;
    }
}
