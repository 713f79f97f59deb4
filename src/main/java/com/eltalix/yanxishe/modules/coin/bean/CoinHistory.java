/*
 * One row of the coin exchange history, with getters only, so all of its values come from the
 * reply.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * One coin-shop exchange record: the goods, the pay and status wording, and an optional button.
 */
public class CoinHistory implements Serializable {
    private String url;
    private String name;
    private String goods_desc;
    /**
     * The status is a raw code; its display wording arrives separately in status_desc.
     */
    private int status;
    private String status_desc;
    private String pay_desc;
    /**
     * Null when the reply has no button_data, so read it with a null check.
     */
    private ButtonData button_data;
    private String goods_url;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public ButtonData getButton_data() {
        return button_data;
    }

    public String getGoods_url() {
        return goods_url;
    }

    /**
     * The button's label and the link it opens.
     */
    public static class ButtonData implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
