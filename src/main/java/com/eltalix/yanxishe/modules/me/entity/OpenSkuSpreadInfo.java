/*
 * Holds the titles, image URLs and page URLs for several promotion entries: an sku spread group, a
 * taste spread group, an open-sku title and image, an invite title and a separate new spread page
 * URL. Every field is a String that stays null until set, and no getter supplies a default, so
 * callers that build views from these must handle null.
 */
package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * Business : 数据推广 模型
 */
public class OpenSkuSpreadInfo implements Serializable{

    /**
     * This page URL is kept apart from taste_spread_page_url, and nothing here links the two.
     */
    private String new_spread_page_url;
    private String invite_title;
    /**
     * These are the main and sub titles of the sku spread group. Its small image is
     * sku_spread_small_img, and the group has no page URL field of its own.
     */
    private String sku_spread_main_title;
    private String sku_spread_sub_title;
    /**
     * The taste spread group has the same two titles, plus its own small image and page URL.
     */
    private String taste_spread_main_title;
    private String taste_spread_sub_title;
    /**
     * This is paired with open_sku_img below, but the two are set independently.
     */
    private String open_sku_title;
    private String taste_spread_small_img;
    private String open_sku_img;
    private String sku_spread_small_img;
    private String taste_spread_page_url;

    public String getInvite_title() {
        return invite_title;
    }

    public String getNew_spread_page_url() {
        return new_spread_page_url;
    }

    public String getOpen_sku_img() {
        return open_sku_img;
    }

    public String getOpen_sku_title() {
        return open_sku_title;
    }

    public String getSku_spread_main_title() {
        return sku_spread_main_title;
    }

    public String getSku_spread_small_img() {
        return sku_spread_small_img;
    }

    public String getSku_spread_sub_title() {
        return sku_spread_sub_title;
    }

    public String getTaste_spread_main_title() {
        return taste_spread_main_title;
    }

    public String getTaste_spread_page_url() {
        return taste_spread_page_url;
    }

    public String getTaste_spread_small_img() {
        return taste_spread_small_img;
    }

    public String getTaste_spread_sub_title() {
        return taste_spread_sub_title;
    }

    public void setInvite_title(String invite_title) {
        this.invite_title = invite_title;
    }

    public void setNew_spread_page_url(String new_spread_page_url) {
        this.new_spread_page_url = new_spread_page_url;
    }

    public void setOpen_sku_img(String open_sku_img) {
        this.open_sku_img = open_sku_img;
    }

    public void setOpen_sku_title(String open_sku_title) {
        this.open_sku_title = open_sku_title;
    }

    public void setSku_spread_main_title(String sku_spread_main_title) {
        this.sku_spread_main_title = sku_spread_main_title;
    }

    public void setSku_spread_small_img(String sku_spread_small_img) {
        this.sku_spread_small_img = sku_spread_small_img;
    }

    public void setSku_spread_sub_title(String sku_spread_sub_title) {
        this.sku_spread_sub_title = sku_spread_sub_title;
    }

    public void setTaste_spread_main_title(String taste_spread_main_title) {
        this.taste_spread_main_title = taste_spread_main_title;
    }

    public void setTaste_spread_page_url(String taste_spread_page_url) {
        this.taste_spread_page_url = taste_spread_page_url;
    }

    public void setTaste_spread_small_img(String taste_spread_small_img) {
        this.taste_spread_small_img = taste_spread_small_img;
    }

    public void setTaste_spread_sub_title(String taste_spread_sub_title) {
        this.taste_spread_sub_title = taste_spread_sub_title;
    }
}
