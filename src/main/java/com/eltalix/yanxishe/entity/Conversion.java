/*
 * Holds one redemption record of nine fields: contact phones, course title, purchase time, code,
 * state, expiry text, user name and pay id, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class Conversion {
    // 兑换码
    private String pay_phone;
    private String title;// course title
    /**
     * Kept as a String; nothing here parses or validates its format.
     */
    private String buy_time;
    private String redeem_code;
    /**
     * The only non-String field, it defaults to 0 when never set, so an unset state cannot be told
     * apart from an explicit 0.
     */
    private int redeem_state;
    private String expire_desc;
    private String user_name;
    /**
     * Same name and String type as the pay_id fields in BuyCoinGood and RedeemCode, though each
     * class holds its own value.
     */
    private String pay_id;
    /**
     * Separate from pay_phone; each is set and read on its own.
     */
    private String charge_phone;

    public String getPay_phone() {
        return pay_phone;
    }

    public void setPay_phone(String pay_phone) {
        this.pay_phone = pay_phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getRedeem_code() {
        return redeem_code;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public int getRedeem_state() {
        return redeem_state;
    }

    public void setRedeem_state(int redeem_state) {
        this.redeem_state = redeem_state;
    }

    public String getExpire_desc() {
        return expire_desc;
    }

    public void setExpire_desc(String expire_desc) {
        this.expire_desc = expire_desc;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getCharge_phone() {
        return charge_phone;
    }

    public void setCharge_phone(String charge_phone) {
        this.charge_phone = charge_phone;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, leaving redeem_state unquoted because it is
        // an int and quoting every String, so an unset String shows as 'null'.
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
