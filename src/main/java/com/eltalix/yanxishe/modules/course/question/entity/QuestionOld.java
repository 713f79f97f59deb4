/*
 * Serializable record for one earlier question: asker photo and name, question text, ask count,
 * and whether the current user already asked the same. The accessors keep the snake_case field
 * names as they are. QuestionOldHolder reads the photo, name, content, count, same-ask flag, id
 * and first-item flag.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import java.io.Serializable;

public class QuestionOld implements Serializable {

	private int id;
	private String photo;
	private String name;
	private String content;
	private int ask_number;
	private int is_tread;
	private int tread_number;
	/**
	 * QuestionOldHolder treats 1 as already asked (grey label, and a tap only shows a toast); any
	 * other value counts as not yet asked.
	 */
	private int is_same_ask;
	/**
	 * QuestionOldHolder passes this to setGone for the section title view, so the title's
	 * visibility follows the flag.
	 */
	private boolean isFirstItem;
	private String seat;
	private int show_status;

	public void setId(int id) {
		this.id = id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAsk_number(int ask_number) {
		this.ask_number = ask_number;
	}

	public void setIs_tread(int is_tread) {
		this.is_tread = is_tread;
	}

	public void setTread_number(int tread_number) {
		this.tread_number = tread_number;
	}

	public void setIs_same_ask(int is_same_ask) {
		this.is_same_ask = is_same_ask;
	}

	public boolean isFirstItem() {
		return isFirstItem;
	}

	public void setFirstItem(boolean firstItem) {
		isFirstItem = firstItem;
	}

	public int getId() {
		return id;
	}

	public String getPhoto() {
		return photo;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public int getAsk_number() {
		return ask_number;
	}

	public int getIs_tread() {
		return is_tread;
	}

	public int getTread_number() {
		return tread_number;
	}

	public int getIs_same_ask() {
		return is_same_ask;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public int getShow_status() {
		return show_status;
	}

	public void setShow_status(int show_status) {
		this.show_status = show_status;
	}
}
