/*
 * Post body that carries only the integer reply_id of the comment to praise; it is 0 until set.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * 点赞课程笔记评论
 */
public class PraiseNoteComment extends BasePostEntity{

	private int reply_id;

	public int getReply_id() {
		return reply_id;
	}

	public void setReply_id(int reply_id) {
		this.reply_id = reply_id;
	}

}
