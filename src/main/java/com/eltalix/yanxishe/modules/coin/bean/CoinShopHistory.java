/*
 * Wraps a CoinHistory for the shop's exchange-record list and adds an isShowBottom flag stored
 * beside it; the flag starts false and only setShowBottom changes it.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * 积分兑换-兑换记录
 */
public class CoinShopHistory implements Serializable {
    private CoinHistory mCoinHistory;
    private boolean isShowBottom;

    public CoinHistory getCoinHistory() {
        return mCoinHistory;
    }

    public boolean isShowBottom() {
        return isShowBottom;
    }

    public void setCoinHistory(CoinHistory mCoinHistory) {
        this.mCoinHistory = mCoinHistory;
    }

    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
    }
}
