/*
 * A Serializable holder for a ranking result: the Reward info, the current user's own RewardUser
 * entry and the full rank list. Serializing it also writes the nested Reward and RewardUser
 * objects, so those types must be serializable too.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class RewardResult implements Serializable {
    private Reward reward_info;
    private RewardUser my_rank;
    private List<RewardUser> rank_list;

    public Reward getReward_info() {
        return reward_info;
    }

    public void setReward_info(Reward reward_info) {
        this.reward_info = reward_info;
    }

    public RewardUser getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(RewardUser my_rank) {
        this.my_rank = my_rank;
    }

    public List<RewardUser> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RewardUser> rank_list) {
        this.rank_list = rank_list;
    }

    /**
     * Nested objects and the list are printed through their own toString methods, in the same
     * bracket style as the other reward entities.
     */
    @Override
    public String toString() {
        return "RewardResult [reward_info=" + reward_info + ", my_rank=" + my_rank + ", rank_list=" + rank_list + "]";
    }


}
