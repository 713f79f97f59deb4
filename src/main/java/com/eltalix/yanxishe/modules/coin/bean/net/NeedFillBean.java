/*
 * Describes whether invitor information still has to be filled in, who the invitor is, and several
 * prize and fill wording texts. Every string getter maps null to an empty string, and the three
 * helpers build on those getters: isNeedFill reads the int flag, isConfirmReferrerInfo tests the
 * invitor id, and gotInvitorInformation joins the name and phone into one display text.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 是否需要填写信息
 */
public class NeedFillBean extends BaseNetData {
	
	private int is_need_fill;
	private String invitor_name;
	private String invitor_phone;
	private String invitor_id;
	private String invitor_prize_wording;
	private String prize_wording;
	private String fill_wording;
	private String invitor_fill_wording;
	
	public int getIs_need_fill() {
		return is_need_fill;
	}
	
	public void setIs_need_fill(int is_need_fill) {
		this.is_need_fill = is_need_fill;
	}
	
	public String getInvitor_name() {
		return invitor_name == null ? "" : invitor_name;
	}
	
	public void setInvitor_name(String invitor_name) {
		this.invitor_name = invitor_name;
	}
	
	public String getInvitor_phone() {
		return invitor_phone == null ? "" : invitor_phone;
	}
	
	public void setInvitor_phone(String invitor_phone) {
		this.invitor_phone = invitor_phone;
	}
	
	public String getInvitor_id() {
		return invitor_id == null ? "" : invitor_id;
	}
	
	public void setInvitor_id(String invitor_id) {
		this.invitor_id = invitor_id;
	}
	
	public String getInvitor_prize_wording() {
		return invitor_prize_wording == null ? "" : invitor_prize_wording;
	}
	
	public void setInvitor_prize_wording(String invitor_prize_wording) {
		this.invitor_prize_wording = invitor_prize_wording;
	}
	
	public String getPrize_wording() {
		return prize_wording == null ? "" : prize_wording;
	}
	
	public void setPrize_wording(String prize_wording) {
		this.prize_wording = prize_wording;
	}
	
	public String getFill_wording() {
		return fill_wording == null ? "" : fill_wording;
	}
	
	public void setFill_wording(String fill_wording) {
		this.fill_wording = fill_wording;
	}
	
	public String getInvitor_fill_wording() {
		return invitor_fill_wording == null ? "" : invitor_fill_wording;
	}
	
	public void setInvitor_fill_wording(String invitor_fill_wording) {
		this.invitor_fill_wording = invitor_fill_wording;
	}
	
	@Override
	public boolean hasMoreData() {
		return false;
	}
	
	/**
	 * True only when is_need_fill equals 1; 0 or any other number gives false.
	 */
	public boolean isNeedFill(){
		return getIs_need_fill() == 1;
	}
	
	/**
	 * True when an invitor id is present. Because getInvitor_id turns null into an empty string,
	 * both null and empty give false.
	 */
	public boolean isConfirmReferrerInfo(){
		return !TextUtils.isEmpty(getInvitor_id());
	}
	
	/**
	 * Starts with the name and appends a newline and the phone only when the phone is non-empty:
	 * name A with phone 123 gives A\n123, and with no phone just A. The getters turn null into
	 * empty strings, so the StringBuffer never receives null.
	 */
	public String gotInvitorInformation(){
		StringBuffer buffer = new StringBuffer(getInvitor_name());
		if(!TextUtils.isEmpty(getInvitor_phone())){
			buffer.append("\n");
			buffer.append(getInvitor_phone());
		}
		return buffer.toString();
	}
}
