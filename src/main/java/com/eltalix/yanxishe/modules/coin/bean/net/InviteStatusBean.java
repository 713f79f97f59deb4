/*
 * Carries the invite status: whether invitor information still has to be filled in, plus two
 * wording texts. The wording getters turn a null field into an empty string, so callers can show
 * the texts without null checks.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 邀请状态
 */
public class InviteStatusBean extends BaseNetData {
    
    
	/**
	 * is_need_fill : 0
	 * wording : ""
	 */
	
	private int is_need_fill;
	private String wording;
	private String mask_wording;
	
	
	public int getIs_need_fill() {
		return is_need_fill;
	}
	
	public void setIs_need_fill(int is_need_fill) {
		this.is_need_fill = is_need_fill;
	}
	
	public String getWording() {
		return wording == null ? "" : wording;
	}
	
	public void setWording(String wording) {
		this.wording = wording;
	}
	
	public String getMask_wording() {
		return mask_wording == null ? "" : mask_wording;
	}
	
	public void setMask_wording(String mask_wording) {
		this.mask_wording = mask_wording;
	}
	
	@Override
	public boolean hasMoreData() {
		return false;
	}
	
	/**
	 * Only 1 yields true; 0 and any other value yield false.
	 */
	public boolean isIsNeedFill() {
		return getIs_need_fill() == 1;//0不需要填写邀请人信息，1需要填写
	}
}
