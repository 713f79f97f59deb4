/*
 * Response content, built on BaseContent, that carries a list of earlier questions and one
 * teacher. QuestionOldHeader.bindTeacher accepts a null teacher and then shows placeholder text.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.connect.BaseContent;

import java.util.List;

public class QuestionOldInfoContent extends BaseContent {

	private List<QuestionOld> question;
	private QuestionTeacher teacher;

	public List<QuestionOld> getQuestion() {
		return question;
	}

	public void setQuestion(List<QuestionOld> question) {
		this.question = question;
	}

	public QuestionTeacher getTeacher() {
		return teacher;
	}

	public void setTeacher(QuestionTeacher teacher) {
		this.teacher = teacher;
	}

}
