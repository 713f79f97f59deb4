/*
 * Serializable holder with a notice and two ints, obtain_value and total, set and read back
 * unchanged; no serialVersionUID is declared, so changing these fields changes the default one.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 开宝箱获得返回
 */

public class CoinGet  implements Serializable{
    private String notice;
    /**
     * obtain_value and total are independent; nothing here checks that total includes
     * obtain_value.
     */
    private int obtain_value;
    private int total;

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
}
