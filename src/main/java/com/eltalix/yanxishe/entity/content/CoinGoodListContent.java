package com.eltalix.yanxishe.entity.content;

import com.eltalix.yanxishe.entity.CoinGoodList;

public class CoinGoodListContent extends BaseContent {
	/**
	 * Null until set; getData passes the null on, so callers must check.
	 */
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
