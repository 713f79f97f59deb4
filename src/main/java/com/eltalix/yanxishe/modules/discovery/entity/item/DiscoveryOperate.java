/*
 * Getter-only data for the button, set when it is deserialized and Serializable for a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import java.io.Serializable;

/**
 * 发现页换一换等操作按钮 (DiscoveryItemData.operate_btn).
 */
public class DiscoveryOperate implements Serializable {

    private String title;
    private String page_url;

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }
}
