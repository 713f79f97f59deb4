package com.eltalix.yanxishe.modules.pay.model.net;

/**
 * One recharge goods of the coin (研值) recharge: the coins it gives and its price in fen.
 */
public class Goods {
    private String product_id;
    private Integer amount;
    private int yanzhi_value;

    public Integer getAmount() {
        return amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getYanzhi_value() {
        return yanzhi_value;
    }
}
