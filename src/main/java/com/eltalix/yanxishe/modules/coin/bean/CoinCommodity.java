package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * 积分兑换-商品: one of a counter's sku_records (picture, name, price and old price, stock text, and
 * status 1 when it can be exchanged).
 */
public class CoinCommodity implements Serializable {
    private String url;
    private String name;
    private String amount;
    private String amount_old;
    private String num_desc;
    private int status;
    private String goods_url;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_old() {
        return amount_old;
    }

    public String getNum_desc() {
        return num_desc;
    }

    public int getStatus() {
        return status;
    }

    public String getGoods_url() {
        return goods_url;
    }
}
