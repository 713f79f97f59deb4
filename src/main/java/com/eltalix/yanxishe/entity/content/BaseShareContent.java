/*
 * Holds one BaseShare from the entity package; with no import, BaseContent here names a type in
 * this same package.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.yanxishe.entity.BaseShare;

public class BaseShareContent extends BaseContent {
	private BaseShare share_info;

	public BaseShare getShare_info() {
		return share_info;
	}

	public void setShare_info(BaseShare share_info) {
		this.share_info = share_info;
	}

	@Override
	public String toString() {
		return "CourseShareContent [share_info=" + share_info + "]";
	}

}
