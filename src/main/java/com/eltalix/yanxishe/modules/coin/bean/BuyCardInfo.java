/*
 * Holds one card purchase record as ten plain fields, each with a getter and setter and no other
 * logic. There is only the default constructor, so every int field starts at 0 and every String at
 * null until its setter runs. Readers must therefore treat null text and zero numbers as possibly
 * unset.
 */
package com.eltalix.yanxishe.modules.coin.bean;

public class BuyCardInfo {
    private String pay_id;
    /**
     * Stored as a whole int; nothing in this class scales, converts or formats it.
     */
    private int pay_money;
    private String card_no_desc;
    /**
     * Kept as raw text; no date parsing or comparison happens here, so any expiry check is up to
     * the caller.
     */
    private String expire_time;
    /**
     * An int flag whose values are not interpreted here; 0 is also what an unset record reports.
     */
    private int is_charged;
    private String pay_uname;
    private String charge_uname;
    private String cover_image;
    private String wish_words;
    /**
     * Int code passed through unchanged; like is_charged, a 0 here cannot be told apart from never
     * set.
     */
    private int join_type;

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public String getCard_no_desc() {
        return card_no_desc;
    }

    public void setCard_no_desc(String card_no_desc) {
        this.card_no_desc = card_no_desc;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getIs_charged() {
        return is_charged;
    }

    public void setIs_charged(int is_charged) {
        this.is_charged = is_charged;
    }

    public String getPay_uname() {
        return pay_uname;
    }

    public void setPay_uname(String pay_uname) {
        this.pay_uname = pay_uname;
    }

    public String getCharge_uname() {
        return charge_uname;
    }

    public void setCharge_uname(String charge_uname) {
        this.charge_uname = charge_uname;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getWish_words() {
        return wish_words;
    }

    public void setWish_words(String wish_words) {
        this.wish_words = wish_words;
    }

    public int getJoin_type() {
        return join_type;
    }

    public void setJoin_type(int join_type) {
        this.join_type = join_type;
    }
}
