/*
 * Serializable pair holding a RewardMatch and a RewardInfo, each with a plain getter and setter;
 * serializing an instance succeeds only if both parts are serializable.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import java.io.Serializable;

public class RewardInfoItem implements Serializable{
    private RewardMatch mRewardMatch;
    private RewardInfo mRewardInfo;

    public RewardMatch getRewardMatch() {
        return mRewardMatch;
    }

    public void setRewardMatch(RewardMatch rewardMatch) {
        this.mRewardMatch = rewardMatch;
    }

    public RewardInfo getRewardInfo() {
        return mRewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.mRewardInfo = rewardInfo;
    }
}
