/*
 * A serializable holder for a section title: tag, icon URL, a more-button object, page URL,
 * subtitle and title. getIcon, getPage_url and getSubtitle turn null into an empty string, while
 * getCard_tag, getTitle and getMore_btn return the field as stored, so those three can be null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

public class DiscoveryTitle implements Serializable {
    private String card_tag;
    private String icon;
    private DiscoveryTitleBtn more_btn;
    private String page_url;
    private String subtitle;
    private String title;

    public String getCard_tag() {
        return card_tag;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    /**
     * The button object is returned as stored and stays null until it is set.
     */
    public DiscoveryTitleBtn getMore_btn() {
        return more_btn;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCard_tag(String card_tag) {
        this.card_tag = card_tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMore_btn(DiscoveryTitleBtn more_btn) {
        this.more_btn = more_btn;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
