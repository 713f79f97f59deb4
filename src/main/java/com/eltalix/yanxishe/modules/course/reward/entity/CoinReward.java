/*
 * Network data with a reward-open flag and a list of CoinRewardRank entries. hasMoreData always
 * returns false, so it is treated as one complete page.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 描述：燕值打赏奖励
 */

public class CoinReward extends BaseNetData {
    /**
     * Kept as a String, not a boolean, and no value is interpreted here.
     */
    private String reward_is_open;
    private List<CoinRewardRank> reward_rank;

    public String getReward_is_open() {
        return reward_is_open;
    }

    public void setReward_is_open(String reward_is_open) {
        this.reward_is_open = reward_is_open;
    }

    public List<CoinRewardRank> getReward_rank() {
        return reward_rank;
    }

    public void setReward_rank(List<CoinRewardRank> reward_rank) {
        this.reward_rank = reward_rank;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
