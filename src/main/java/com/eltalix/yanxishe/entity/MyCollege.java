/*
 * Plain data holder for a community or class entry, with an int state and class id, string fields
 * for ids, name, images and user type, and a list of notice strings; every field has a getter and
 * setter and nothing is checked or derived.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * Unlike the other entities here it does not implement Serializable, so it cannot be passed where
 * a Serializable is required.
 */
public class MyCollege {
    private int community_state;
    private String community_id;
    private String name;
    /**
     * A list of plain strings, printed by toString without quotes.
     */
    private List<String> notice;
    private int class_id;
    private String image;
    private String admin_head_img;
    private String erweima;
    private String user_type;
    /**
     * Held as one String rather than a List, so any splitting into separate entries happens
     * outside this class.
     */
    private String join_class_list;

	public int getCommunity_state() {
		return community_state;
	}

	public void setCommunity_state(int community_state) {
		this.community_state = community_state;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getNotice() {
		return notice;
	}

	public void setNotice(List<String> notice) {
		this.notice = notice;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAdmin_head_img() {
		return admin_head_img;
	}

	public void setAdmin_head_img(String admin_head_img) {
		this.admin_head_img = admin_head_img;
	}

	public String getErweima() {
		return erweima;
	}

	public void setErweima(String erweima) {
		this.erweima = erweima;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getJoin_class_list() {
		return join_class_list;
	}

	public void setJoin_class_list(String join_class_list) {
		this.join_class_list = join_class_list;
	}

	/**
	 * The printed label is "MyBranch", so log lines from this class appear under that name; string
	 * fields are wrapped in single quotes and a null field prints as null.
	 */
	@Override
	public String toString() {
		return "MyBranch{" +
				"community_state=" + community_state +
				", community_id='" + community_id + '\'' +
				", name='" + name + '\'' +
				", notice=" + notice +
				", class_id=" + class_id +
				", image='" + image + '\'' +
				", admin_head_img='" + admin_head_img + '\'' +
				", erweima='" + erweima + '\'' +
				", user_type='" + user_type + '\'' +
				", join_class_list='" + join_class_list + '\'' +
				'}';
	}
}
