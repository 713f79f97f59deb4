package com.eltalix.yanxishe.modules.coin.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopCard;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopHistory;

/**
 * One row of the coin shop list; its type picks the row's holder (1 my coins card, 2 history
 * title, 3 history item, 4 commodity, 5 title, 6 divider) and says which of the values it carries.
 */
public class CoinShopModel implements MultiItemEntity {
    private int type;
    private String title;
    private CoinShopCard coinShopCard;
    private CoinShopHistory coinShopHistory;
    private CoinShopCommodity coinShopCommodity;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CoinShopCard getCoinShopCard() {
        return coinShopCard;
    }

    public void setCoinShopCard(CoinShopCard coinShopCard) {
        this.coinShopCard = coinShopCard;
    }

    public CoinShopHistory getCoinShopHistory() {
        return coinShopHistory;
    }

    public void setCoinShopHistory(CoinShopHistory coinShopHistory) {
        this.coinShopHistory = coinShopHistory;
    }

    public CoinShopCommodity getCoinShopCommodity() {
        return coinShopCommodity;
    }

    public void setCoinShopCommodity(CoinShopCommodity coinShopCommodity) {
        this.coinShopCommodity = coinShopCommodity;
    }
}
