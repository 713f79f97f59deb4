/*
 * Holds the result of a coin course purchase: the buy_ok flag string, a fail_toast message for
 * failures, and an int surplus_yanzhi.
 */
package com.eltalix.yanxishe.modules.pay.model.net;

import com.eltalix.connect.bean.BaseNetData;

public class CoinBuyCourse extends BaseNetData{

    private String buy_ok;
    private String fail_toast;
    private int surplus_yanzhi;

    public String getBuy_ok() {
        return buy_ok;
    }

    public String getFail_toast() {
        return fail_toast;
    }

    public int getSurplus_yanzhi() {
        return surplus_yanzhi;
    }

    public void setBuy_ok(String buy_ok) {
        this.buy_ok = buy_ok;
    }

    public void setFail_toast(String fail_toast) {
        this.fail_toast = fail_toast;
    }

    public void setSurplus_yanzhi(int surplus_yanzhi) {
        this.surplus_yanzhi = surplus_yanzhi;
    }

    /**
     * The result is a single record, so it never reports further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
