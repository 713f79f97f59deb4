/*
 * Holds a list of CourseVip items in course_list, the same field name CourseListContent uses for
 * its CourseBase list, with plain accessors.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseVip;

import java.util.List;

public class CourseVipContent extends BaseContent {
	private List<CourseVip> course_list;

	public List<CourseVip> getCourse_list() {
		return course_list;
	}

	public void setCourse_list(List<CourseVip> course_list) {
		this.course_list = course_list;
	}

	@Override
	public String toString() {
		return "CourseVipContent [course_list=" + course_list + "]";
	}

}
