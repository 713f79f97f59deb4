/*
 * A response body whose reward_list holds Reward items; getReward_list returns that list without
 * copying.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Reward;

import java.util.List;

/** 已关闭的打赏 **/
public class RewardClosedContent extends BaseContent {

	private List<Reward> reward_list;

	public List<Reward> getReward_list() {
		return reward_list;
	}
}
