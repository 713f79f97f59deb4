/*
 * One choice of a multiple-choice question: its index, the option's text, a description and
 * whether it is the correct answer, read-only.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 选择题的一道题目
 */
public class Selection implements Serializable {
    int index;
    String option_desc;
    String desc;
    boolean correct;

    public int getIndex() {
        return index;
    }

    public String getOption_desc() {
        return option_desc;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isCorrect() {
        return correct;
    }
}
