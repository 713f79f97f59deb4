/*
 * Carries a RedeemCode in redeem_info, read through getRedeem_info; toString renders
 * RedeemCodeContent{redeem_info=...} from that value's own string form.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RedeemCode;

public class RedeemCodeContent extends BaseContent {
	private RedeemCode redeem_info;

	public RedeemCode getRedeem_info() {
		return redeem_info;
	}

	public void setRedeem_info(RedeemCode redeem_info) {
		this.redeem_info = redeem_info;
	}

	@Override
	public String toString() {
		return "RedeemCodeContent{" +
				"redeem_info=" + redeem_info +
				'}';
	}
}
