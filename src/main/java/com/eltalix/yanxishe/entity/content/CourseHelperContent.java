/*
 * Carries one CourseHelper from the course helper module in assistant_info on a BaseContent
 * subtype; the accessors store and return the reference unchanged.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.modules.course.content.helper.CourseHelper;

/** 课程助手 **/
public class CourseHelperContent extends BaseContent {

	private CourseHelper assistant_info;

	public CourseHelper getAssistant_info() {
		return assistant_info;
	}

	public void setAssistant_info(CourseHelper assistant_info) {
		this.assistant_info = assistant_info;
	}

	@Override
	public String toString() {
		return "CourseHelperContent [assistant_info=" + assistant_info + "]";
	}


}
