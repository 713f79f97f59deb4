/*
 * Display and price data for one item, Serializable so it can travel inside a CoinGood.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

public class CoinGoodTicket implements Serializable{

    private String join_desc; // 名称
    private String goods_image; // 图片
    private String buy_stat; // 支付状态
    private String goods_name;
    /**
     * The price is held three ways: this String, the int yanzhi and the int money_price. Nothing
     * here keeps them in step, so changing one does not update the others.
     */
    private String yanzhi_price;
    /**
     * Defaults to 0 when unset, which reads the same as a zero price.
     */
    private int yanzhi;
    /**
     * A second price in int form, also 0 when unset.
     */
    private int money_price;

    public String getJoin_desc() {
        return join_desc;
    }

    public void setJoin_desc(String join_desc) {
        this.join_desc = join_desc;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getBuy_stat() {
        return buy_stat;
    }

    public void setBuy_stat(String buy_stat) {
        this.buy_stat = buy_stat;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getYanzhi_price() {
        return yanzhi_price;
    }

    public void setYanzhi_price(String yanzhi_price) {
        this.yanzhi_price = yanzhi_price;
    }

    public int getYanzhi() {
        return yanzhi;
    }

    public void setYanzhi(int yanzhi) {
        this.yanzhi = yanzhi;
    }

    public int getMoney_price() {
        return money_price;
    }

    public void setMoney_price(int money_price) {
        this.money_price = money_price;
    }
}
