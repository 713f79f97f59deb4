/*
 * Holds a RewardInfo in reward_info; with no import, BaseContent here names a type in this same
 * package, not the connect one.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.yanxishe.entity.RewardInfo;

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
