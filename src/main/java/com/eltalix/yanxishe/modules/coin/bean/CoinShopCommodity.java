/*
 * Wraps a CoinCommodity for the shop's goods list and adds an isShowBottom flag kept per item; the
 * flag is false until setShowBottom is called.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * 积分兑换-商品列表
 */
public class CoinShopCommodity implements Serializable {
    private CoinCommodity mCoinCommodity;
    private boolean isShowBottom;

    public CoinCommodity getCoinCommodity() {
        return mCoinCommodity;
    }

    public boolean isShowBottom() {
        return isShowBottom;
    }

    public void setCoinCommodity(CoinCommodity coinCommodity) {
        this.mCoinCommodity = coinCommodity;
    }

    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
    }
}
