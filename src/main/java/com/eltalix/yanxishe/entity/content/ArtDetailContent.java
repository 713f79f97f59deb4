/*
 * Wraps a single Art under BaseContent; toString prints only that Art, not any state inherited
 * from BaseContent.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Art;

public class ArtDetailContent extends BaseContent {
	private Art data;

	public Art getData() {
		return data;
	}

	public void setData(Art data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ArtDetailContent [data=" + data + "]";
	}

}
