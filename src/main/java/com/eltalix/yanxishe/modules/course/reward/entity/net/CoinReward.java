/*
 * Response body for a course's coin reward data: a string flag for whether rewarding is shown, and
 * the reward ranking list. Values are only stored and read through getters and setters.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.reward.entity.CoinRewardRank;

import java.util.List;

public class CoinReward extends BaseNetData {
    /**
     * 是否显示打赏
     */
    private String reward_is_open;
    /**
     * 打赏排行榜
     */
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
        // Returns false unconditionally, whatever the list holds.
        return false;
    }
}
