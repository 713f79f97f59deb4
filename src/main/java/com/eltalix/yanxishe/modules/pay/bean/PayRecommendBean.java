/*
 * Recommendation result for a SKU, with its image URL, mode, description, integer price and button
 * text. Every getter returns the stored value unchanged, so strings may be null.
 */
package com.eltalix.yanxishe.modules.pay.bean;

import com.eltalix.connect.bean.BaseNetData;

/**
 * PayRecommendBean
 */

public class PayRecommendBean extends BaseNetData {


    private String sku_img_url;
    private String sku_mode;
    private String recommend_desc;
    private int sku_price;

    private String button_txt;

    public String getButton_txt() {
        return button_txt;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public String getSku_img_url() {
        return sku_img_url;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getSku_price() {
        return sku_price;
    }

    public void setButton_txt(String button_txt) {
        this.button_txt = button_txt;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public void setSku_img_url(String sku_img_url) {
        this.sku_img_url = sku_img_url;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_price(int sku_price) {
        this.sku_price = sku_price;
    }

    @Override
    public String toString() {
        // toString wraps sku_price in quotes like the string fields and leaves out button_txt.
        return "PayRecommendBean{" +
                "sku_img_url='" + sku_img_url + '\'' +
                ", sku_mode='" + sku_mode + '\'' +
                ", recommend_desc='" + recommend_desc + '\'' +
                ", sku_price='" + sku_price + '\'' +
                '}';
    }

    /**
     * Returns false, marking a single-page result.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

}
