/*
 * Holds the user's yanzhi balance as an int, which is zero until setYanzhi is called.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

public class CoinShopValue implements Serializable {
    private int yanzhi;

    public int getYanzhi() {
        return yanzhi;
    }

    public void setYanzhi(int yanzhi) {
        this.yanzhi = yanzhi;
    }
}
