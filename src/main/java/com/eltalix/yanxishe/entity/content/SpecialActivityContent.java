/*
 * Carries one SpecialActivity value as data; toString builds SpecialActivityContent{data=...} and
 * shows null when nothing has been set.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.SpecialActivity;

public class SpecialActivityContent extends BaseContent {
	private SpecialActivity data;

	public SpecialActivity getData() {
		return data;
	}

	public void setData(SpecialActivity data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SpecialActivityContent{" +
				"data=" + data +
				'}';
	}
}
