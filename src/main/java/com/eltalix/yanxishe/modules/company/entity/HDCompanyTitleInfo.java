/*
 * Holds one titled entry with an icon, right-side text, a target page URL and a red-point count,
 * and implements IBaseMultiItemEntity so it can share a list with other entries of that interface;
 * every accessor just reads or writes its field with no checks or defaults.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class HDCompanyTitleInfo implements IBaseMultiItemEntity {
    private String page_url;
    private String card_icon;
    private String title;
    /**
     * Stays 0 until set, and getRed_point returns the raw int with no mapping to a flag.
     */
    private int red_point;
    private String right_text;

    public String getCard_icon() {
        return card_icon;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getRed_point() {
        return red_point;
    }

    public String getRight_text() {
        return right_text;
    }

    public String getTitle() {
        return title;
    }

    public void setCard_icon(String card_icon) {
        this.card_icon = card_icon;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setRed_point(int red_point) {
        this.red_point = red_point;
    }

    public void setRight_text(String right_text) {
        this.right_text = right_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
