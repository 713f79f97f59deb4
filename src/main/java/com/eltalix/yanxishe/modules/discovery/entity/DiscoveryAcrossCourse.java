/*
 * Getter-only data: its values are set when it is deserialized, and Serializable lets it travel in
 * a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页横滑课程卡里的一门课 (DiscoveryItemData.across_course_list).
 */
public class DiscoveryAcrossCourse implements Serializable {

    private String title;
    private String img_url;
    /**
     * This is the link that the card opens, kept as a string.
     */
    private String page_url;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPage_url() {
        return page_url;
    }
}
