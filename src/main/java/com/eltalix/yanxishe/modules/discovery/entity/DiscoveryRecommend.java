/*
 * Holds a title, a description and a link, each returned as "" when null, plus an int border flag.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * Description: 发现 推荐文章
 */
public class DiscoveryRecommend implements Serializable {

    private String title;
    /**
     * hasBorder treats only 1 as true, so 0, 2 or an unset field gives false; getHas_border
     * returns the raw int.
     */
    private int has_border;
    private String desc;
    private String page_url;

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public int getHas_border() {
        return has_border;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean hasBorder() {
        return has_border == 1;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHas_border(int has_border) {
        this.has_border = has_border;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
