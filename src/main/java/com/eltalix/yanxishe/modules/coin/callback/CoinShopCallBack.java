/*
 * Callback interface through which the coin shop screen reports refresh start and end and taps on
 * commodity cards, buy-record rows and exchange-record rows.
 */
package com.eltalix.yanxishe.modules.coin.callback;

import com.eltalix.yanxishe.modules.coin.bean.CoinCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;

public interface CoinShopCallBack {
    /**
     * 开始刷新
     */
    void onRefreshStart();

    /**
     * 结束刷新
     */
    void onRefreshEnd();

    /**
     * 点击卡片
     *
     * @param card
     */
    void onCommodityClick(CoinCommodity card);

    /**
     * 点击购买记录
     *
     * @param buyRecord
     */
    void onBuyRecordClick(CoinHistory buyRecord);

    /**
     * 点击兑换记录
     *
     * @param SKURecord
     */
    void onSkuRecordClick(CoinHistory SKURecord);
}
