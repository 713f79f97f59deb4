/*
 * Carries one PublishNoteComment in data on top of BaseContent; toString prints it in braces, or
 * null when unset.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.PublishNoteComment;

/**
 * 发布笔记评论
 */
public class PublishNoteCommentContent extends BaseContent {

	private PublishNoteComment data;

	public PublishNoteComment getData() {
		return data;
	}

	public void setData(PublishNoteComment data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PublishNoteCommentContent{" +
				"data=" + data +
				'}';
	}
}
