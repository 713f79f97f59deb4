/*
 * Holds the result of a purchase as four String fields, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class BuyCoinGood {
    /**
     * Typed as String, not boolean, so any check on it is a text comparison.
     */
    private String buy_ok;
    private String pay_id;
    private String surplus_yanzhi;
    private String toast_wording;
    public String getBuy_ok() {
        return buy_ok;
    }

    public void setBuy_ok(String buy_ok) {
        this.buy_ok = buy_ok;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getToast_wording() {
        return toast_wording;
    }

    public void setToast_wording(String toast_wording) {
        this.toast_wording = toast_wording;
    }

    /**
     * Declared before toast_wording, but its accessors and its place in toString come after it.
     */
    public String getSurplus_yanzhi() {
        return surplus_yanzhi;
    }

    public void setSurplus_yanzhi(String surplus_yanzhi) {
        this.surplus_yanzhi = surplus_yanzhi;
    }

    @Override
    public String toString() {
        // Prints toast_wording before surplus_yanzhi, unlike the field order, and wraps each
        // String in single quotes, so a null shows as 'null'.
        return "BuyCoinGood{" +
                "buy_ok='" + buy_ok + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", toast_wording='" + toast_wording + '\'' +
                ", surplus_yanzhi='" + surplus_yanzhi + '\'' +
                '}';
    }
}
