/*
 * Network result holding the list of CoinGood items plus the price_identity and user_identity
 * strings.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CoinGoodList extends BaseNetData {

    /**
     * Returned as is, so it may be null when unset; callers should check before iterating.
     */
    private List<CoinGood> goods_list;
    private String price_identity;
    private String user_identity;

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

    @Override
    public String toString() {
        return "CoinGoodList{" +
                "goods_list=" + goods_list +
                ", price_identity='" + price_identity + '\'' +
                ", user_identity='" + user_identity + '\'' +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
