/*
 * Holds a redemption record: payment id and phone, title, purchase time, redeem code and state,
 * expiry text, user name and charge phone. The class has no logic beyond getters, setters and a
 * toString that lists every field.
 */
package com.eltalix.yanxishe.modules.history.entity;

import java.io.Serializable;

/**
 * 兑换对象
 */

public class Conversion implements Serializable {

    private String pay_id;
    private String pay_phone;
    private String title;
    /**
     * Kept as a raw string, and nothing here parses or checks its format.
     */
    private String buy_time;
    private String redeem_code;
    /**
     * This is the only non-string field, and it is 0 when never set. Nothing in this class gives
     * its values a meaning.
     */
    private int redeem_state;
    private String expire_desc;
    private String user_name;
    private String charge_phone;


    public String getBuy_time() {
        return buy_time;
    }

    public String getCharge_phone() {
        return charge_phone;
    }

    public String getExpire_desc() {
        return expire_desc;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_phone() {
        return pay_phone;
    }

    public String getRedeem_code() {
        return redeem_code;
    }

    public int getRedeem_state() {
        return redeem_state;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public void setCharge_phone(String charge_phone) {
        this.charge_phone = charge_phone;
    }

    public void setExpire_desc(String expire_desc) {
        this.expire_desc = expire_desc;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_phone(String pay_phone) {
        this.pay_phone = pay_phone;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public void setRedeem_state(int redeem_state) {
        this.redeem_state = redeem_state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset title prints as title='null'.
        // redeem_state prints bare, as in redeem_state=0. The field order differs from the
        // declarations, with pay_id near the end.
        return "Conversion{" +
                "pay_phone='" + pay_phone + '\'' +
                ", title='" + title + '\'' +
                ", buy_time='" + buy_time + '\'' +
                ", redeem_code='" + redeem_code + '\'' +
                ", redeem_state=" + redeem_state +
                ", expire_desc='" + expire_desc + '\'' +
                ", user_name='" + user_name + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", charge_phone='" + charge_phone + '\'' +
                '}';
    }
}
