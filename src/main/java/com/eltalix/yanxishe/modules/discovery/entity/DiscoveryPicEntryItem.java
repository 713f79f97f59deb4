/*
 * Getter-only data for one picture entry, filled when it is deserialized, with Serializable so
 * that it can travel in a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页图片入口中的一项 (DiscoveryPicEntry.entry_list).
 */
public class DiscoveryPicEntryItem implements Serializable {

    private String entry_name;
    private String img_url;
    private String page_url;

    public String getEntry_name() {
        return entry_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPage_url() {
        return page_url;
    }
}
