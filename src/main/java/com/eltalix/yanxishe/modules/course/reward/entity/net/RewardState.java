/*
 * Network result bean carrying one integer reward state; hasMoreData returns false, so this
 * response always reports that no further data follows.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class RewardState extends BaseNetData {
    private int reward_state;

    public int getReward_state() {
        return reward_state;
    }

    public void setReward_state(int reward_state) {
        this.reward_state = reward_state;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
