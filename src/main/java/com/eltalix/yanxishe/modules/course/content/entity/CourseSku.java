package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * One SKU card of the course list (the SKU holders and the catalogue's type clicks): its mode,
 * name, slogan and image, whether it is a member SKU (1) or opens its H5 page (0).
 */
public class CourseSku implements Serializable {
    private String sku_mode;
    private String sku_name;
    private String sku_slogan;
    private String sku_image;
    private int is_member;
    private String h5_ad_url;

    public String getSku_mode() {
        return sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_slogan() {
        return sku_slogan;
    }

    public String getSku_image() {
        return sku_image;
    }

    public int getIs_member() {
        return is_member;
    }

    public String getH5_ad_url() {
        return h5_ad_url;
    }
}
