/*
 * Records one redeemed trial-course entry as plain fields with getters and setters and no logic.
 * CoinHistoryNet carries these in its history list.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * 体验课兑换记录
 */

public class Taste implements Serializable {

    private String charge_uname;
    private String desc;
    /**
     * The expiry time is stored as a string and never parsed here, so its format is whatever was
     * set.
     */
    private String expire_time;
    /**
     * has_expired and has_used are strings, not booleans, so callers must compare the text
     * themselves; a value that was never set stays null.
     */
    private String has_expired;
    private String has_used;
    private String pay_id;
    private String title;
    /**
     * taste_type is an int that defaults to 0 when never set, and this class gives its values no
     * meaning.
     */
    private int taste_type;
    private String card_no_desc;

    public String getCard_no_desc() {
        return card_no_desc;
    }

    public String getCharge_uname() {
        return charge_uname;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getHas_expired() {
        return has_expired;
    }

    public String getHas_used() {
        return has_used;
    }

    public String getPay_id() {
        return pay_id;
    }

    public int getTaste_type() {
        return taste_type;
    }

    public void setTaste_type(int taste_type) {
        this.taste_type = taste_type;
    }

    public String getTitle() {
        return title;
    }

    public void setCard_no_desc(String card_no_desc) {
        this.card_no_desc = card_no_desc;
    }

    public void setCharge_uname(String charge_uname) {
        this.charge_uname = charge_uname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setHas_expired(String has_expired) {
        this.has_expired = has_expired;
    }

    public void setHas_used(String has_used) {
        this.has_used = has_used;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
