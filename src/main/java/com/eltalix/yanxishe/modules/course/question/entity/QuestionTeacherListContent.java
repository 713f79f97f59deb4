/*
 * Response content, built on BaseContent, that carries a list of teachers. toString prints that
 * list through each QuestionTeacher's own toString.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.connect.BaseContent;

import java.util.List;

public class QuestionTeacherListContent extends BaseContent {

	private List<QuestionTeacher> teachers;

	public List<QuestionTeacher> getTeachers() {
		return teachers;
	}

	public void setTeachers(List<QuestionTeacher> teachers) {
		this.teachers = teachers;
	}

	@Override public String toString() {
		return "QuestionTeacherListContent{" + "teachers=" + teachers + '}';
	}
}
