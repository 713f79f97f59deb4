/*
 * Holds a payment reply: a PayInfo, an integer goto_type and a join URL, each with a plain getter
 * and setter. Its toString prints payment_info and goto_type but leaves out join_url.
 */
package com.eltalix.yanxishe.modules.degree.entity.local;

import com.eltalix.yanxishe.entity.PayInfo;
import com.eltalix.connect.bean.BaseNetData;

public class PayVIPBean extends BaseNetData {

    private PayInfo payment_info;
    private int goto_type;
    private String join_url;

    public PayInfo getPayment_info() {
        return payment_info;
    }

    public void setPayment_info(PayInfo payment_info) {
        this.payment_info = payment_info;
    }

    public int getGoto_type() {
        return goto_type;
    }

    public void setGoto_type(int goto_type) {
        this.goto_type = goto_type;
    }

    public String getJoin_url() {
        return join_url;
    }

    public void setJoin_url(String join_url) {
        this.join_url = join_url;
    }

    @Override
    public String toString() {
        return "PayVIP{" +
                "payment_info=" + payment_info +
                ", goto_type=" + goto_type +
                '}';
    }

    /**
     * Always returns false, so this result never reports that more data follows.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
