/*
 * Serializable holder for a course's note data: a teacher count, the index of the current teacher,
 * a note count and the list of Teacher entries; toString prints the list by calling each Teacher's
 * toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CourseNote implements Serializable {

	private int teacher_num;
	/**
	 * Stored as given; code that indexes teacher_list with it has to check the list's bounds,
	 * since nothing here does.
	 */
	private int cur_teacher_index;
	/**
	 * Kept separately from any list, so it is not recomputed from the notes held in teacher_list.
	 */
	private int note_num;
	private List<Teacher> teacher_list;

	public int getTeacher_num() {
		return teacher_num;
	}

	public void setTeacher_num(int teacher_num) {
		this.teacher_num = teacher_num;
	}

	public List<Teacher> getTeacher_list() {
		return teacher_list;
	}

	public void setTeacher_list(List<Teacher> teacher_list) {
		this.teacher_list = teacher_list;
	}

	public int getCur_teacher_index() {
		return cur_teacher_index;
	}

	public void setCur_teacher_index(int cur_teacher_index) {
		this.cur_teacher_index = cur_teacher_index;
	}

	public int getNote_num() {
		return note_num;
	}

	public void setNote_num(int note_num) {
		this.note_num = note_num;
	}

	@Override
	public String toString() {
		return "CourseNote{" +
				"teacher_num=" + teacher_num +
				", cur_teacher_index=" + cur_teacher_index +
				", note_num=" + note_num +
				", teacher_list=" + teacher_list +
				'}';
	}
}
