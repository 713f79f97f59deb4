package com.eltalix.yanxishe.modules.pay.bean.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * The body of a membership or goods payment order (/pay_join, /pay/charge): who pays, how much (in
 * fen, as a string), for which pay id and through which channel.
 */
public class PayJoin extends BasePost {
    private String uid;
    private String phone;
    private String amount;
    private String join_type;
    private String pay_id;
    private String pay_type;
    private String pay_desc;
    private String channel;
    private String order_type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
