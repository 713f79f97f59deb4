/*
 * Wraps the course module's CourseList as its data; the getter and setter pass the same reference
 * through with no copying or checks.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseList;

public class CourseBaseListContent extends BaseContent {
	private CourseList data;

	public CourseList getData() {
		return data;
	}

	public void setData(CourseList data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CourseBaseListContent{" +
				"data=" + data +
				'}';
	}
}
