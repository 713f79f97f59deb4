/*
 * Holds one banner entry from a card's banner list: an id, a cover image, a target page url and an
 * aspect ratio. The ratio is a float that stays 0 if never set, so code that sizes the image from
 * it must allow for zero.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import java.io.Serializable;

public class SquareBannerData implements Serializable{
    private int banner_id;
    private String cover_image;
    private float aspect_ratio;
    private String page_url;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }
}
