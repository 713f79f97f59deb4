/*
 * Wraps a list of CourseBase items; toString relies on the list's own string form, so each
 * element's toString appears inside the brackets.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseBase;

import java.util.List;

public class CourseListContent extends BaseContent {
	private List<CourseBase> course_list;

	public List<CourseBase> getCourse_list() {
		return course_list;
	}

	public void setCourse_list(List<CourseBase> course_list) {
		this.course_list = course_list;
	}

	@Override
	public String toString() {
		return "CourseListContent [course_list=" + course_list + "]";
	}

}
