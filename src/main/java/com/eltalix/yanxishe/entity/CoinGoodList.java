/*
 * Holds a list of CoinGood entries plus two identity strings, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class CoinGoodList {
    /**
     * The setter stores the given reference, and the list stays null until set.
     */
    private List<CoinGood> goods_list;
    private String price_identity;

    public List<CoinGood> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CoinGood> goods_list) {
        this.goods_list = goods_list;
    }

    public String getPrice_identity() {
        return price_identity;
    }

    public void setPrice_identity(String price_identity) {
        this.price_identity = price_identity;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    /**
     * Declared below its accessors, which Java allows because field position does not affect them,
     * and toString still prints it last.
     */
    private String user_identity;

    @Override
    public String toString() {
        return "CoinGoodList{" +
                "goods_list=" + goods_list +
                ", price_identity='" + price_identity + '\'' +
                ", user_identity='" + user_identity + '\'' +
                '}';
    }
}
