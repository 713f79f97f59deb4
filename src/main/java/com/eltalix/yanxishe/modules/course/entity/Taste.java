/*
 * Plain bean for one taste record. It holds a title, a description, an expiry time, expired and
 * used flags, a type number, a card-number description, a charge user name and a payment id, with
 * matching getters and setters. It does no validation and no conversion of its own.
 */
package com.eltalix.yanxishe.modules.course.entity;

public class Taste {
	private String title;
	private String desc;
	/**
	 * Kept as raw text rather than a date type, so any parsing or comparison happens wherever it
	 * is read.
	 */
	private String expire_time;
	/**
	 * Both this flag and has_used are Strings, not booleans, so checks on them compare text.
	 */
	private String has_expired;
	private String has_used;
	/**
	 * The only numeric field. It defaults to 0 when never set.
	 */
	private int taste_type;
	private String card_no_desc;
	private String charge_uname;
	private String pay_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public String getHas_expired() {
		return has_expired;
	}

	public void setHas_expired(String has_expired) {
		this.has_expired = has_expired;
	}

	public String getHas_used() {
		return has_used;
	}

	public void setHas_used(String has_used) {
		this.has_used = has_used;
	}

	public int getTaste_type() {
		return taste_type;
	}

	public void setTaste_type(int taste_type) {
		this.taste_type = taste_type;
	}

	public String getCard_no_desc() {
		return card_no_desc;
	}

	public void setCard_no_desc(String card_no_desc) {
		this.card_no_desc = card_no_desc;
	}

	public String getCharge_uname() {
		return charge_uname;
	}

	public void setCharge_uname(String charge_uname) {
		this.charge_uname = charge_uname;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}
}
