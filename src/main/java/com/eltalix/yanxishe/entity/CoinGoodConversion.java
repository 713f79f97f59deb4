/*
 * Serializable set of five String fields describing one exchangeable good, such as its name,
 * image, purchase state and price, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CoinGoodConversion implements Serializable{
    private String join_desc;
    private String goods_image;
    /**
     * A String, so any status test is a text comparison rather than a numeric one.
     */
    private String buy_stat;
    private String goods_name;
    /**
     * Stored as text and never parsed here, so arithmetic needs a conversion first, and
     * Integer.parseInt on non-numeric text throws NumberFormatException.
     */
    private String yanzhi_price;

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

    @Override
    public String toString() {
        // Quotes each value, so unset fields print as 'null'.
        return "CoinGoodConversion{" +
                "join_desc='" + join_desc + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", buy_stat='" + buy_stat + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", yanzhi_price='" + yanzhi_price + '\'' +
                '}';
    }
}
