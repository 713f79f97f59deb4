/*
 * Holds one article or book item's list data: ids, title and tag text, cover image, counters, int
 * flags for the viewer's like, collect and task state, and ready-made display strings. Every
 * getter and setter is a plain pass-through with no checks or defaults, so String fields stay null
 * and int fields stay 0 until set. Every field is a String or an int, so as a Serializable type an
 * instance can be written with Java serialization as it is.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class Art implements Serializable {
	private String atype;// 文章类型 article:文章 books: 书籍
	private int comment_num;
	private String cover_img;
	private String create_date;
	private String id;
	/**
	 * is_collect, is_for_task and is_like are int flags; nothing here limits them to 0 or 1, so
	 * callers decide how a nonzero value reads.
	 */
	private int is_collect;
	private int is_for_task;
	private int is_like;
	private int like_num;
	/**
	 * sku_mode keeps its codes as text, so compare it with equals against "0" or "1"; an unset
	 * value is null and matches neither.
	 */
	private String sku_mode; //"0":默认  "1"：  双SKU(考级产品)
	private String tag;
	private String title;
	private String type;
	private String type_display;
	/**
	 * view_num and view_num_display are stored apart; setting the count never rewrites the display
	 * text.
	 */
	private int view_num;
	private String view_num_display;

	public String getAtype() {
		return atype;
	}

	public int getComment_num() {
		return comment_num;
	}

	public String getCover_img() {
		return cover_img;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getId() {
		return id;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public int getIs_for_task() {
		return is_for_task;
	}

	public int getIs_like() {
		return is_like;
	}

	public int getLike_num() {
		return like_num;
	}

	public String getSku_mode() {
		return sku_mode;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getType_display() {
		return type_display;
	}

	public int getView_num() {
		return view_num;
	}

	public String getView_num_display() {
		return view_num_display;
	}

	public void setAtype(String atype) {
		this.atype = atype;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	public void setIs_for_task(int is_for_task) {
		this.is_for_task = is_for_task;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public void setSku_mode(String sku_mode) {
		this.sku_mode = sku_mode;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType_display(String type_display) {
		this.type_display = type_display;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	public void setView_num_display(String view_num_display) {
		this.view_num_display = view_num_display;
	}
}
