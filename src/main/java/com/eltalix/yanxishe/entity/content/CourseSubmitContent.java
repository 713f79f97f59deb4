/*
 * Carries one CourseSubmit value in a field named ask_page, read and written through getAsk_page
 * and setAsk_page with no checks.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseSubmit;

public class CourseSubmitContent extends BaseContent {
	private CourseSubmit ask_page;

	public CourseSubmit getAsk_page() {
		return ask_page;
	}

	public void setAsk_page(CourseSubmit ask_page) {
		this.ask_page = ask_page;
	}

	@Override
	public String toString() {
		return "CourseSubmitContent [ask_page=" + ask_page + "]";
	}

}
