/*
 * BaseContent response whose data field holds a list of CoinRange entries; the accessors store and
 * return the list as given.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CoinRange;

import java.util.List;

public class CoinRangeContent extends BaseContent {
	private List<CoinRange> data;

	public List<CoinRange> getData() {
		return data;
	}

	public void setData(List<CoinRange> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CoinRangeContent [data=" + data + "]";
	}

}
