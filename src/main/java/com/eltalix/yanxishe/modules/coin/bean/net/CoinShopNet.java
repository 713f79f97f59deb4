/*
 * Carries the points shop response as a list of CoinShopCard counters, each with its own records
 * and balance. hasMoreData always returns false, so no further page is reported.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopCard;

import java.util.List;

/**
 * 积分兑换
 */

public class CoinShopNet extends BaseNetData {
    private List<CoinShopCard> card_list;

    public List<CoinShopCard> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CoinShopCard> card_list) {
        this.card_list = card_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
