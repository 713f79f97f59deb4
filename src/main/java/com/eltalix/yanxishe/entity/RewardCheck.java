/*
 * Serializable reward setting with the same three fields as RewardChallenge plus rank and assist
 * wording, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * The fields are Strings and an int, so default Java serialization handles all of them. No
 * serialVersionUID is declared, so the JVM computes one and changing the fields stops older
 * streams from reading.
 */
public class RewardCheck implements Serializable{
    private String reward_is_open;
    /**
     * Defaults to 0; because RewardChallenge and this class are separate types, copying between
     * them needs explicit field-by-field code.
     */
    private int need_money;
    private String compete_wording;
    private String rank_wording;
    private String assist_wording;

    public String getReward_is_open() {
        return reward_is_open;
    }

    public void setReward_is_open(String reward_is_open) {
        this.reward_is_open = reward_is_open;
    }

    public int getNeed_money() {
        return need_money;
    }

    public void setNeed_money(int need_money) {
        this.need_money = need_money;
    }

    public String getCompete_wording() {
        return compete_wording;
    }

    public void setCompete_wording(String compete_wording) {
        this.compete_wording = compete_wording;
    }

    public String getRank_wording() {
        return rank_wording;
    }

    public void setRank_wording(String rank_wording) {
        this.rank_wording = rank_wording;
    }

    public String getAssist_wording() {
        return assist_wording;
    }

    public void setAssist_wording(String assist_wording) {
        this.assist_wording = assist_wording;
    }

    @Override
    public String toString() {
        // Prints all five fields, quoting the Strings.
        return "RewardCheck{" +
                "reward_is_open='" + reward_is_open + '\'' +
                ", need_money=" + need_money +
                ", compete_wording='" + compete_wording + '\'' +
                ", rank_wording='" + rank_wording + '\'' +
                ", assist_wording='" + assist_wording + '\'' +
                '}';
    }
}
