/*
 * Holds the Note found for a requested ID in note_info; the field stays null until the setter is
 * called.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.entity.Note;

/**
 * 根据ID获取笔记
 */
public class NoteDetailContent extends BaseContent {

	/**
	 * 笔记信息
	 */
	private Note note_info;

	public Note getNote_info() {
		return note_info;
	}

	public void setNote_info(Note note_info) {
		this.note_info = note_info;
	}

	@Override
	public String toString() {
		return "NoteDetailContent [note_info=" + note_info + "]";
	}

}
