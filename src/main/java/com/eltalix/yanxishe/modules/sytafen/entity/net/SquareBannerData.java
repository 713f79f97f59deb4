/*
 * Holds one banner entry: an id, a cover image, a page URL and an aspect ratio. SytafenCardData
 * keeps a list of these as banner_list.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;

public class SquareBannerData implements Serializable {

    private int banner_id;
    private String cover_image;
    private String page_url;
    /**
     * Stays 0.0f when never set, so any code that divides by it must handle zero.
     */
    private float aspect_ratio;

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public int getBanner_id() {
        return banner_id;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

}
