/*
 * Describes one counter card of the points shop: the purchase records as CoinHistory items, the
 * SKU records as CoinCommodity items, the user's balance wrapped in CoinShopValue, and the card's
 * type and name. CoinShopNet delivers a list of these cards.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换-柜台
 */
public class CoinShopCard implements Serializable {
    private List<CoinHistory> buy_records;
    private List<CoinCommodity> sku_records;
    /**
     * The balance sits in its own object, so it is read as getUser_yanzhi().getYanzhi(), and the
     * wrapper stays null until it is set.
     */
    private CoinShopValue user_yanzhi;
    /**
     * 卡类型
     */
    private int card_type;
    private String card_name;

    public List<CoinHistory> getBuy_records() {
        return buy_records;
    }

    public String getCard_name() {
        return card_name;
    }

    public int getCard_type() {
        return card_type;
    }

    public List<CoinCommodity> getSku_records() {
        return sku_records;
    }

    public CoinShopValue getUser_yanzhi() {
        return user_yanzhi;
    }

    public void setBuy_records(List<CoinHistory> buy_records) {
        this.buy_records = buy_records;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setSku_records(List<CoinCommodity> sku_records) {
        this.sku_records = sku_records;
    }

    public void setUser_yanzhi(CoinShopValue user_yanzhi) {
        this.user_yanzhi = user_yanzhi;
    }
}
