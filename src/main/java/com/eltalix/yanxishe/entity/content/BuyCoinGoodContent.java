/*
 * Wraps a single BuyCoinGood record under BaseContent; toString renders it as
 * BuyCoinGoodContent{data=...} using the record's own toString.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.BuyCoinGood;

public class BuyCoinGoodContent extends BaseContent {
	private BuyCoinGood data;

	public BuyCoinGood getData() {
		return data;
	}

	public void setData(BuyCoinGood data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BuyCoinGoodContent{" +
				"data=" + data +
				'}';
	}

}
