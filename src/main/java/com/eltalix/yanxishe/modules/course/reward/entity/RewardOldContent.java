/*
 * Response wrapping one RewardInfo in the field reward_info. toString embeds that object's own
 * toString and gives RewardOldContent{reward_info=null} when it is unset.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.connect.BaseContent;

public class RewardOldContent extends BaseContent {
    private RewardInfo reward_info;

    public RewardInfo getReward_info() {
        return reward_info;
    }

    public void setReward_info(RewardInfo reward_info) {
        this.reward_info = reward_info;
    }

    @Override
    public String toString() {
        return "RewardOldContent{" +
                "reward_info=" + reward_info +
                '}';
    }
}
