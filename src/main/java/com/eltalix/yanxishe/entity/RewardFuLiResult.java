/*
 * Pairs a list of RewardFuLi prizes with one Reward info object. Unlike RewardResult, it does not
 * implement Serializable, so Java serialization rejects it as it stands.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class RewardFuLiResult {
    private List<RewardFuLi> prize_list;
    private Reward reward_info;

    public List<RewardFuLi> getPrize_list() {
        return prize_list;
    }

    public void setPrize_list(List<RewardFuLi> prize_list) {
        this.prize_list = prize_list;
    }

    public Reward getReward_info() {
        return reward_info;
    }

    public void setReward_info(Reward reward_info) {
        this.reward_info = reward_info;
    }

    @Override
    public String toString() {
        return "RewardFuLiResult [prize_list=" + prize_list + ", reward_info=" + reward_info + "]";
    }


}
