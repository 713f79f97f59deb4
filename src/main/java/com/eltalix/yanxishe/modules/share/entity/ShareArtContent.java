/*
 * A response wrapper that extends BaseContent with a single BaseShare payload held in data.
 */
package com.eltalix.yanxishe.modules.share.entity;

import com.eltalix.connect.BaseContent;

public class ShareArtContent extends BaseContent{
	private BaseShare data;

	public BaseShare getData() {
		return data;
	}

	public void setData(BaseShare data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ShareArtContent [data=" + data + "]";
	}

}
