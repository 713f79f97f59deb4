/*
 * BaseNetData response carrying the collected-course video list.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectVideo;

import java.util.List;

public class CourseCollectContent extends BaseNetData{

	private  List<CourseCollectVideo> course_list;

	public List<CourseCollectVideo> getCourse_list() {
		return course_list;
	}

	public void setCourse_list(List<CourseCollectVideo> course_list) {
		this.course_list = course_list;
	}

	@Override
	public String toString() {
		return "CourseCollectContent [course_list=" + course_list + "]";
	}

	/**
	 * Always reports false, so this response never signals that another page of collected courses
	 * follows.
	 */
	@Override
	public boolean hasMoreData() {
		return false;
	}

}
