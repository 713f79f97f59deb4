package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * A course card's web page: its cover and the address it opens.
 */
public class CourseH5 implements Serializable {
    private String cover_image;
    private String url;
    private String jump_url;
    private String sku_mode;

    public String getCover_image() {
        return cover_image;
    }

    public String getUrl() {
        return url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getSkuMode() {
        return sku_mode;
    }
}
