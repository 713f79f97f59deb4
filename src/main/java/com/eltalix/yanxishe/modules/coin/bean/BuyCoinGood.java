/*
 * Result of a coin purchase: a success marker, the payment id, a message to show, and the
 * remaining surplus_yanzhi balance, all kept as Strings.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.connect.bean.BaseNetData;

public class BuyCoinGood extends BaseNetData {

    /**
     * Kept as text, not boolean, so callers must compare the string themselves; a missing value
     * stays null.
     */
    private String buy_ok;
    private String pay_id;
    private String toast_wording;
    private String surplus_yanzhi; // 还剩多少颜值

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

    public String getSurplus_yanzhi() {
        return surplus_yanzhi;
    }

    public void setSurplus_yanzhi(String surplus_yanzhi) {
        this.surplus_yanzhi = surplus_yanzhi;
    }

    @Override
    public String toString() {
        return "BuyCoinGood{" +
                "buy_ok='" + buy_ok + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", toast_wording='" + toast_wording + '\'' +
                ", surplus_yanzhi='" + surplus_yanzhi + '\'' +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
