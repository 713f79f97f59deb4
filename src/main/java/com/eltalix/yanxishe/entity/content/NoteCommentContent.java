/*
 * Wraps one NoteCommentList in data on top of BaseContent; toString prints it in braces and shows
 * null when unset.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.NoteCommentList;

/**
 * 获取笔记评论
 */
public class NoteCommentContent extends BaseContent {
	
	private NoteCommentList data;
	
	public NoteCommentList getData() {
		return data;
	}

	public void setData(NoteCommentList data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "NoteCommentContent{" +
				"data=" + data +
				'}';
	}
}
