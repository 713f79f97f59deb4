/*
 * Payment data for joining membership: an int goto_type, a join URL string and a PayInfo, read
 * only through getters.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.yanxishe.modules.pay.bean.PayInfo;

/**
 * 加入会员的支付信息
 */
public class PayVIP {

    private int goto_type;
    private String join_url;
    private PayInfo payment_info;

    public int getGoto_type() {
        return goto_type;
    }

    public String getJoin_url() {
        return join_url;
    }

    public PayInfo getPayment_info() {
        return payment_info;
    }
}
