/*
 * Payment result that wraps a PayInfo together with a goto_type code and a join link. hasMoreData
 * returns false, marking a single-page result.
 */
package com.eltalix.yanxishe.modules.pay.bean;

import com.eltalix.connect.bean.BaseNetData;

/**
 * PayMent
 * 支付_Payment
 *
 */

public class PayMent extends BaseNetData {
    private int goto_type;
    private String join_url; //加入群/社群的链接
    /**
     * Public field with no accessors, and it is left out of toString.
     */
    public String payChannel; //支付方式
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

    public void setGoto_type(int goto_type) {
        this.goto_type = goto_type;
    }

    public void setJoin_url(String join_url) {
        this.join_url = join_url;
    }

    public void setPayment_info(PayInfo payment_info) {
        this.payment_info = payment_info;
    }

    @Override
    public String toString() {
        // The nested payment_info is printed through PayInfo.toString, or as null.
        return "PayMent{" +
                "goto_type=" + goto_type +
                ", join_url='" + join_url + '\'' +
                ", payment_info=" + payment_info +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
