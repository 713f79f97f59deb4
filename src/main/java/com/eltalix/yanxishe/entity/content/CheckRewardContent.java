/*
 * Carries one Reward under the field reward_info on a BaseContent subtype, with accessors that
 * store and return it directly.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.modules.p2plive.live.entity.post.Reward;

/** 检查打赏 **/
public class CheckRewardContent extends BaseContent {

	private Reward reward_info;


	public Reward getReward_info() {
		return reward_info;
	}

	public void setReward_info(Reward reward_info) {
		this.reward_info = reward_info;
	}

	@Override
	public String toString() {
		// String concatenation prints null when no reward is set.
		return "CheckRewardContent [reward_info=" + reward_info + "]";
	}


}
