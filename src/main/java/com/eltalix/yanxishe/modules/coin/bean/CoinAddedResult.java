/*
 * Reports coins gained: a notice text, the obtained amount, and the user's new total.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.connect.bean.BaseNetData;

public class CoinAddedResult extends BaseNetData {

    private String notice;
    private int obtain_value;
    private int total; // 用户颜值总数

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getObtain_value() {
        return obtain_value;
    }

    public void setObtain_value(int obtain_value) {
        this.obtain_value = obtain_value;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "CoinGet{" +
                "notice='" + notice + '\'' +
                ", obtain_value=" + obtain_value +
                ", total=" + total +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
