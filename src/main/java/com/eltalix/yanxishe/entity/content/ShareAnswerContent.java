/*
 * Carries the share module's BaseShare as data, a different class from the entity package's
 * BaseShare used by BaseShareContent and ShareArtContent.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;

public class ShareAnswerContent extends BaseContent {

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
