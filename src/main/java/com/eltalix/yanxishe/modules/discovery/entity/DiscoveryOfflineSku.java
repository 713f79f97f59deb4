/*
 * Getter-only data for an offline course card, filled when it is deserialized, and Serializable so
 * that it can travel in a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页线下课 (DiscoveryItemData.offline_sku).
 */
public class DiscoveryOfflineSku implements Serializable {

    private String title;
    private String desc;
    private String bg_img_url;
    /**
     * The colour is a string, exactly as the data gives it.
     */
    private String bg_color;
    private String page_url;
    /**
     * Null when the data leaves it out.
     */
    private List<OfflineInfo> info_list;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getPage_url() {
        return page_url;
    }

    public List<OfflineInfo> getInfo_list() {
        return info_list;
    }

    /**
     * Also Serializable, because Java serialization of the card needs every element in info_list
     * to be serializable.
     */
    public static class OfflineInfo implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
