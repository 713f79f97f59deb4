/*
 * Holds the response's reward_list.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.reward.entity.Reward;

import java.util.List;

/**
 * Response body of a course's rewards: one reward per teacher.
 */
public class RewardList extends AbsBaseMultiNetData {
    private List<Reward> reward_list;

    public List<Reward> getReward_list() {
        return reward_list;
    }

    @Override
    public boolean isListNotEmpty() {
        // A null list and an empty list both count as having no rows.
        return reward_list != null && !reward_list.isEmpty();
    }
}
