/*
 * Getter-only data for the title row's button, Serializable so that it can travel in a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页标题行右侧的"更多"按钮: 文案、类型和跳转地址.
 */
public class DiscoveryTitleBtn implements Serializable {

    private String title;

    /**
     * A primitive int, so it reads as 0 when absent.
     */
    private int type;

    private String page_url;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPage_url() {
        return page_url;
    }
}
