/*
 * Holds a reward setting made of an open flag as a String, an int amount needed and a wording
 * text, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class RewardChallenge {
    /**
     * A String, not a boolean, so any check on it is a text comparison.
     */
    private String reward_is_open;
    /**
     * Defaults to 0 when unset, so an unset amount reads the same as zero.
     */
    private int need_money;
    private String compete_wording;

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

    @Override
    public String toString() {
        return "RewardChallenge{" +
                "reward_is_open='" + reward_is_open + '\'' +
                ", need_money=" + need_money +
                ", compete_wording='" + compete_wording + '\'' +
                '}';
    }
}
