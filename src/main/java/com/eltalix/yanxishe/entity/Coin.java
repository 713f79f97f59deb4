/*
 * Holds a coin summary: a total, tip and notice strings, a list of CoinDetail entries and a
 * will_expire_value count, each set and read back unchanged, with detail kept by reference.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 我的金币
 */
public class Coin {
    /**
     * An int, so it reads 0 both when the total is zero and when it was never set.
     */
    private int total;
    private String decuple_tips;
    private List<CoinDetail> detail;
    /**
     * Kept as a String and never interpreted here; callers decide how to read it.
     */
    private String should_fill_invitor;
    private String invitor_notice;
    private int will_expire_value;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CoinDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<CoinDetail> detail) {
        this.detail = detail;
    }

    public String getDecuple_tips() {
        return decuple_tips;
    }

    public void setDecuple_tips(String decuple_tips) {
        this.decuple_tips = decuple_tips;
    }

    public String getShould_fill_invitor() {
        return should_fill_invitor;
    }

    public void setShould_fill_invitor(String should_fill_invitor) {
        this.should_fill_invitor = should_fill_invitor;
    }

    public String getInvitor_notice() {
        return invitor_notice;
    }

    public void setInvitor_notice(String invitor_notice) {
        this.invitor_notice = invitor_notice;
    }

    public int getWill_expire_value() {
        return will_expire_value;
    }

    public void setWill_expire_value(int will_expire_value) {
        this.will_expire_value = will_expire_value;
    }

    /**
     * Prints all six fields, quoting the strings, and prints detail through the list's own
     * toString, so each CoinDetail's toString appears in the output.
     */
    @Override
    public String toString() {
        return "Coin{" +
                "total=" + total +
                ", decuple_tips='" + decuple_tips + '\'' +
                ", detail=" + detail +
                ", should_fill_invitor='" + should_fill_invitor + '\'' +
                ", invitor_notice='" + invitor_notice + '\'' +
                ", will_expire_value=" + will_expire_value +
                '}';
    }
}
