/*
 * BaseContent response holding one RedeemCharge result under res_info; the accessors store and
 * return it unchanged, and toString embeds its own toString.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RedeemCharge;

public class RedeemChargeContent extends BaseContent {

    private RedeemCharge res_info;

    public RedeemCharge getRes_info() {
        return res_info;
    }

    public void setRes_info(RedeemCharge res_info) {
        this.res_info = res_info;
    }

    @Override
    public String toString() {
        return "RedeemChargeContent{" +
                "res_info=" + res_info +
                '}';
    }
}
