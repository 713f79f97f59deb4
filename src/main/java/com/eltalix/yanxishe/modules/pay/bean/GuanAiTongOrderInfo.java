/*
 * Holds two URLs for an order, an order page and a success page, as a serializable bean whose
 * getters return an empty string instead of null.
 */
package com.eltalix.yanxishe.modules.pay.bean;

import java.io.Serializable;

public class GuanAiTongOrderInfo implements Serializable {

    private String order_url;
    private String success_url;

    public String getOrder_url() {
        return order_url == null ? "" : order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public String getSuccess_url() {
        return success_url == null ? "" : success_url;
    }

    public void setSuccess_url(String success_url) {
        this.success_url = success_url;
    }
}
