/*
 * Wraps a BoughtList under BaseContent, exposed by a getter and setter; toString shows only the
 * list's own string form.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.BoughtList;

public class BoughtContent extends BaseContent {

	private BoughtList data;

	public BoughtList getData() {
		return data;
	}

	public void setData(BoughtList data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BoughtContent{" + "data=" + data + "}";
	}

}
