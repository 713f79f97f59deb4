/*
 * Serializable ranking snapshot holding a reward count, a wording text, a list of RewardUser
 * entries and the current user's rank, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class RewardRank implements Serializable{

    private int reward_count;
    private String rank_wording;
    /**
     * Java serialization writes this list and every element, so the list class and each RewardUser
     * must be serializable or writing fails with NotSerializableException.
     */
    private List<RewardUser> rank_list;
    /**
     * Defaults to 0 when unset, so an unset rank cannot be told from an explicit 0.
     */
    private int my_rank;

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public List<RewardUser> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RewardUser> rank_list) {
        this.rank_list = rank_list;
    }

    public String getRank_wording() {
        return rank_wording;
    }

    public void setRank_wording(String rank_wording) {
        this.rank_wording = rank_wording;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    @Override
    public String toString() {
        return "RewardRank{" +
                "reward_count=" + reward_count +
                ", rank_wording='" + rank_wording + '\'' +
                ", rank_list=" + rank_list +
                ", my_rank=" + my_rank +
                '}';
    }
}
