/*
 * Carries one CourseComment in a field named course_comment rather than data, so callers read it
 * through getCourse_comment, not a getData method.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseComment;

public class CourseCommentContent extends BaseContent {
	private CourseComment course_comment;

	public CourseComment getCourse_comment() {
		return course_comment;
	}

	public void setCourse_comment(CourseComment course_comment) {
		this.course_comment = course_comment;
	}

	@Override
	public String toString() {
		return "CourseCommentContent [course_comment=" + course_comment + "]";
	}

}
