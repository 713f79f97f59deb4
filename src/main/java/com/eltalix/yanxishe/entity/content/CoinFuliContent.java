/*
 * Holds a CoinFuLiPanel under the field yanzhi_reward on a BaseContent subtype, read and replaced
 * by its getter and setter.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CoinFuLiPanel;

public class CoinFuliContent extends BaseContent {


	private CoinFuLiPanel yanzhi_reward;

	public CoinFuLiPanel getYanzhi_reward() {
		return yanzhi_reward;
	}

	public void setYanzhi_reward(CoinFuLiPanel yanzhi_reward) {
		this.yanzhi_reward = yanzhi_reward;
	}

	@Override
	public String toString() {
		return "CoinFuliContent [yanzhi_reward=" + yanzhi_reward + "]";
	}
	
}
