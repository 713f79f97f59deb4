/*
 * Holds three values, buy_ok, fail_toast and surplus_yanzhi, stored as given and printed by
 * toString.
 */
package com.eltalix.yanxishe.entity;

public class CoinBuyCourse {
    /**
     * A String, not a boolean; this class never interprets it, so any success test lives with the
     * caller.
     */
    private String buy_ok;
    private String fail_toast;
    private int surplus_yanzhi;

    public String getBuy_ok() {
        return buy_ok;
    }

    public void setBuy_ok(String buy_ok) {
        this.buy_ok = buy_ok;
    }

    public String getFail_toast() {
        return fail_toast;
    }

    public void setFail_toast(String fail_toast) {
        this.fail_toast = fail_toast;
    }

    public int getSurplus_yanzhi() {
        return surplus_yanzhi;
    }

    public void setSurplus_yanzhi(int surplus_yanzhi) {
        this.surplus_yanzhi = surplus_yanzhi;
    }

    @Override
    public String toString() {
        return "CoinBuyCourse{" +
                "buy_ok='" + buy_ok + '\'' +
                ", fail_toast='" + fail_toast + '\'' +
                ", surplus_yanzhi=" + surplus_yanzhi +
                '}';
    }
}
