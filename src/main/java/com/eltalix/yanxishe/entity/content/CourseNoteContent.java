/*
 * Holds one CourseNote in course_note, exposed through a getter and setter, with a toString that
 * prints the note in brackets.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.entity.CourseNote;

/**
 * 课程笔记
 */
public class CourseNoteContent extends BaseContent {

	private CourseNote course_note;//获取课程笔记时使用

	public CourseNote getCourse_note() {
		return course_note;
	}

	public void setCourse_note(CourseNote course_note) {
		this.course_note = course_note;
	}

	@Override
	public String toString() {
		return "CourseNoteContent [course_note=" + course_note + "]";
	}

}
