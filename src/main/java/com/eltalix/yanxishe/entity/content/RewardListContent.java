/*
 * Holds a RewardResult as rank_info on a BaseContent subtype, reached through a direct getter and
 * setter.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RewardResult;

/** 打赏列表 **/
public class RewardListContent extends BaseContent {

	private RewardResult rank_info;

	public RewardResult getRank_info() {
		return rank_info;
	}
	public void setRank_info(RewardResult rank_info) {
		this.rank_info = rank_info;
	}

	@Override
	public String toString() {
		// Prints null when rank_info is unset.
		return "RewardListContent [rank_info=" + rank_info + "]";
	}
	
	
}
