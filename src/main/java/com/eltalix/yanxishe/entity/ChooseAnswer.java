/*
 * Holds one option's text and its vote results; vote_number and vote_rate are set independently,
 * so changing the count does not recompute the share.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class ChooseAnswer implements Serializable {
    /**
     * 选项序号
     */
    private int option_index;
    /**
     * 选项文本
     */
    private String option_text;
    /**
     * 选择该项人数
     */
    private int vote_number;
    /**
     * 选择该项百分比
     */
    private float vote_rate;

    public int getOption_index() {
        return option_index;
    }

    public String getOption_text() {
        return option_text;
    }

    public int getVote_number() {
        return vote_number;
    }

    /**
     * Returned as stored; the class does not fix whether the value is a fraction or a percent.
     */
    public float getVote_rate() {
        return vote_rate;
    }

    public void setOption_index(int option_index) {
        this.option_index = option_index;
    }

    public void setOption_text(String option_text) {
        this.option_text = option_text;
    }

    public void setVote_number(int vote_number) {
        this.vote_number = vote_number;
    }

    public void setVote_rate(float vote_rate) {
        this.vote_rate = vote_rate;
    }

    @Override
    public String toString() {
        // vote_rate prints with Java's default float formatting, e.g. 0.25f shows as 0.25 and 1f/3
        // as 0.33333334.
        return "ChooseAnswer{" +
                "option_index=" + option_index +
                ", vote_number=" + vote_number +
                ", vote_rate=" + vote_rate +
                ", option_text='" + option_text + '\'' +
                '}';
    }
}
