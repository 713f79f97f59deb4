/*
 * No-op implementation of every CoinShopCallBack method, so a listener can extend it and override
 * only the events it handles.
 */
package com.eltalix.yanxishe.modules.coin.callback;

import com.eltalix.yanxishe.modules.coin.bean.CoinCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;

public class SimpleCoinShopListener implements CoinShopCallBack {
    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onCommodityClick(CoinCommodity card) {

    }

    @Override
    public void onBuyRecordClick(CoinHistory buyRecord) {

    }

    @Override
    public void onSkuRecordClick(CoinHistory SKURecord) {

    }
}
