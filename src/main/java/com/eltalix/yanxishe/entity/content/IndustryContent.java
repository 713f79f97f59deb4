/*
 * Holds a single Industry value as data; toString prints it in the bracketed form used across
 * these wrappers.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Industry;

public class IndustryContent extends BaseContent {
	private Industry data;

	public Industry getData() {
		return data;
	}

	public void setData(Industry data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "IndustryContent [data=" + data + "]";
	}

}
