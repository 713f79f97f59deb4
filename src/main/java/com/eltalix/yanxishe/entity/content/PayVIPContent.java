/*
 * Wraps one PayVIP value under BaseContent; toString prints PayVIPContent{data=...} from that
 * value alone.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.PayVIP;

public class PayVIPContent extends BaseContent {

	private PayVIP data;

	public PayVIP getData() {
		return data;
	}

	public void setData(PayVIP data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PayVIPContent{" + "data=" + data + "}";
	}

}
