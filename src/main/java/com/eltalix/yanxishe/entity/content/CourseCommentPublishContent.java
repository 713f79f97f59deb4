/*
 * Holds the CourseCommentDetail in comment_info; the value is kept as given and is null until
 * setComment_info runs, which toString then shows as null.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseCommentDetail;

public class CourseCommentPublishContent extends BaseContent {
	private CourseCommentDetail comment_info;

	public CourseCommentDetail getComment_info() {
		return comment_info;
	}

	public void setComment_info(CourseCommentDetail comment_info) {
		this.comment_info = comment_info;
	}

	@Override
	public String toString() {
		return "CourseCommentPublishContent [comment_info=" + comment_info + "]";
	}

}
