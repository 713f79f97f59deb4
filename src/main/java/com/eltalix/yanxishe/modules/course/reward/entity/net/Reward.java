/*
 * Holds one reward payload from the network: a rank, a reward object and a bidding object. All
 * three have getters, but only the first two have setters. As a BaseNetData subclass it reports
 * itself as a single, non-paged result.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.reward.entity.BiddingObject;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfo;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardRank;

public class Reward extends BaseNetData {
    private RewardRank reward_rank;
    private RewardInfo reward_object;
    private BiddingObject bidding_object;

    public RewardRank getReward_rank() {
        return reward_rank;
    }

    public void setReward_rank(RewardRank reward_rank) {
        this.reward_rank = reward_rank;
    }

    public RewardInfo getReward_object() {
        return reward_object;
    }

    public void setReward_object(RewardInfo reward_object) {
        this.reward_object = reward_object;
    }

    public BiddingObject getBidding_object() {
        return bidding_object;
    }

    /**
     * Always false, so this response never signals a further page to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
