/*
 * Carries a RewardFuLiResult under reward_prize on a BaseContent subtype; the accessors store and
 * return it as given, with no null check.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RewardFuLiResult;

public class RewardFuLiContent extends BaseContent {

	private RewardFuLiResult reward_prize;

	public RewardFuLiResult getReward_prize() {
		return reward_prize;
	}

	public void setReward_prize(RewardFuLiResult reward_prize) {
		this.reward_prize = reward_prize;
	}

	@Override
	public String toString() {
		return "RewardFuLiContent [reward_prize=" + reward_prize + "]";
	}
	
}
