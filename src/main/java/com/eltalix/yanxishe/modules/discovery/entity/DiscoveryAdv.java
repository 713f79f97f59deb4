/*
 * Getter-only data: its values are set when it is deserialized, and Serializable lets it travel in
 * a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页广告图 (DiscoveryItemData.image_data).
 */
public class DiscoveryAdv implements Serializable {

    private String image_url;
    /**
     * This is a primitive float, so it reads as 0 when the data leaves it out.
     */
    private float image_scale;
    private String page_url;

    public String getImage_url() {
        return image_url;
    }

    public float getImage_scale() {
        return image_scale;
    }

    public String getPage_url() {
        return page_url;
    }
}
