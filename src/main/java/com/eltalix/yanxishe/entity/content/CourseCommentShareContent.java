/*
 * Carries a CourseCommentShare in share_info, a different type from the BaseShare used by the
 * other share wrappers, exposed through plain accessors.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseCommentShare;

public class CourseCommentShareContent extends BaseContent {
	private CourseCommentShare share_info;

	public CourseCommentShare getShare_info() {
		return share_info;
	}

	public void setShare_info(CourseCommentShare share_info) {
		this.share_info = share_info;
	}

	@Override
	public String toString() {
		return "CourseCommentShareContent [share_info=" + share_info + "]";
	}

}
