/*
 * Holds the two parts of a reward page response, the reward settings and the ranking, either of
 * which may be null; RewardHelper reads both to build the list rows.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import java.io.Serializable;

public class Reward implements Serializable {

    private RewardInfo reward_object;
    private RewardRank reward_rank;

    public RewardInfo getReward_object() {
        return reward_object;
    }

    public RewardRank getReward_rank() {
        return reward_rank;
    }

    public void setReward_object(RewardInfo reward_object) {
        this.reward_object = reward_object;
    }

    public void setReward_rank(RewardRank reward_rank) {
        this.reward_rank = reward_rank;
    }


}
