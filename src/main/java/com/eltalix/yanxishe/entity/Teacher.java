/*
 * Serializable record for one teacher within a course note: id, avatar, name, note topic, the
 * user's own note, a count of fellow notes and two note lists; CourseNote keeps a list of these.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Must stay Serializable because CourseNote, which is Serializable, holds a List of Teacher.
 */
@SuppressWarnings("serial")
public class Teacher implements Serializable {

	private String teacher_id;
	private String teacher_head_image;
	private String teacher_name;
	private String note_topic;
	/**
	 * A single Note rather than a list; it may be null when none was set.
	 */
	private Note user_note;
	/**
	 * Stored separately from fellow_notes, so it can differ from that list's size and is not
	 * updated when the list changes.
	 */
	private int fellow_note_num;
	private List<Note> fellow_notes;
	/**
	 * A list kept apart from fellow_notes; the two are set and read independently.
	 */
	private List<Note> hot_notes;

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getTeacher_head_image() {
		return teacher_head_image;
	}

	public void setTeacher_head_image(String teacher_head_image) {
		this.teacher_head_image = teacher_head_image;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public Note getUser_note() {
		return user_note;
	}

	public void setUser_note(Note user_note) {
		this.user_note = user_note;
	}

	public List<Note> getFellow_notes() {
		return fellow_notes;
	}

	public void setFellow_notes(List<Note> fellow_notes) {
		this.fellow_notes = fellow_notes;
	}

	public String getNote_topic() {
		return note_topic;
	}

	public void setNote_topic(String note_topic) {
		this.note_topic = note_topic;
	}

	public int getFellow_note_num() {
		return fellow_note_num;
	}

	public void setFellow_note_num(int fellow_note_num) {
		this.fellow_note_num = fellow_note_num;
	}

	public List<Note> getHot_notes() {
		return hot_notes;
	}

	public void setHot_notes(List<Note> hot_notes) {
		this.hot_notes = hot_notes;
	}

	/**
	 * Prints user_note and both lists through their own toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "Teacher{" +
				"teacher_id='" + teacher_id + '\'' +
				", teacher_head_image='" + teacher_head_image + '\'' +
				", teacher_name='" + teacher_name + '\'' +
				", note_topic='" + note_topic + '\'' +
				", user_note=" + user_note +
				", fellow_note_num=" + fellow_note_num +
				", fellow_notes=" + fellow_notes +
				", hot_notes=" + hot_notes +
				'}';
	}
}
