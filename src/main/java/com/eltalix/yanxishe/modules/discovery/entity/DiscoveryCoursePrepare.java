package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页课程预告 (DiscoveryItemData.prepare): its icon, title and the page it opens.
 */
public class DiscoveryCoursePrepare implements Serializable {
    private String icon;
    private String title;
    private String page_url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }
}
