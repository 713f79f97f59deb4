/*
 * Serializable record for one reply to a note: publish time, author name, id and avatar, text,
 * praise count, reply id and whether the current user has praised it; getters and setters only,
 * plus a toString for logging.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class NoteComment implements Serializable {

	private String pub_time;
	private String author_name;
	private String content;
	/**
	 * Held as text, so code that wants to add to the count must parse it first, and a non-numeric
	 * value would fail that parse.
	 */
	private String praise_num;
	/**
	 * An int here while author_id is a String, so the two ids cannot be compared directly.
	 */
	private int reply_id;//回复id
	private String author_id;//作者id
	/**
	 * Any value other than 0 or 1 is stored as is; nothing here restricts it.
	 */
	private int is_praise;//是否点过赞：0  未赞 1  已赞
	private String head_image;//头像

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public int getReply_id() {
		return reply_id;
	}

	public void setReply_id(int reply_id) {
		this.reply_id = reply_id;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public String getAuthor_id() {
		return author_id;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	/**
	 * String fields are single-quoted and the int fields are not, so a null string prints as the
	 * word null in quotes.
	 */
	@Override
	public String toString() {
		return "NoteComment{" +
				"pub_time='" + pub_time + '\'' +
				", author_name='" + author_name + '\'' +
				", content='" + content + '\'' +
				", praise_num='" + praise_num + '\'' +
				", reply_id=" + reply_id +
				", author_id='" + author_id + '\'' +
				", is_praise=" + is_praise +
				", head_image='" + head_image + '\'' +
				'}';
	}
}
