/*
 * Holds four values for one goods item: an int id, a name, a link and yanzhi_num. Getters return
 * stored values directly, so unset strings come back as null and the id as 0.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

public class DiscoveryCoinSimple implements Serializable {
    private int goods_id;
    private String goods_name;
    private String page_url;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String yanzhi_num;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getYanzhi_num() {
        return yanzhi_num;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setYanzhi_num(String yanzhi_num) {
        this.yanzhi_num = yanzhi_num;
    }
}
