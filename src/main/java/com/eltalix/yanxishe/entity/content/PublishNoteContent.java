/*
 * Holds the Note returned after publishing in note_info; it has the same shape as
 * NoteDetailContent, but the two types are separate.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.entity.Note;

/**
 * 发布笔记
 */
public class PublishNoteContent extends BaseContent {

	/**
	 * 笔记详情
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
		return "PublishNoteContent [note_info=" + note_info + "]";
	}

}
