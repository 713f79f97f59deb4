/*
 * Carries a CoinGoodList from the coin module's bean package as its data, so this class depends on
 * that module's type.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.coin.bean.CoinGoodList;

public class CoinGoodListContent extends BaseContent {
	private CoinGoodList data;

	public CoinGoodList getData() {
		return data;
	}

	public void setData(CoinGoodList data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CoinGoodListContent{" +
				"data=" + data +
				'}';
	}
}
