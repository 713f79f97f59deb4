/*
 * Holds a SimpleString payload under BaseContent; toString prints the bracketed form
 * CoinShareGuideContent [data=...], with null printed as the text null.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.SimpleString;

public class CoinShareGuideContent extends BaseContent {
	private SimpleString data;

	public SimpleString getData() {
		return data;
	}

	public void setData(SimpleString data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CoinShareGuideContent [data=" + data + "]";
	}

}
