/*
 * Wraps a single Ppt as data under BaseContent, with plain accessors and a toString of
 * PptContent{data=...}.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Ppt;

public class PptContent extends BaseContent {
	private Ppt data;

	public Ppt getData() {
		return data;
	}

	public void setData(Ppt data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PptContent{" + "data=" + data + "}";
	}
}
