/*
 * Holds one plan section entry: a title, an icon, a target page URL, an integer status and a
 * button label, exposed through plain getters and setters with no checks or defaults.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;

public class CompanyPlanSection implements Serializable {
    private String title;
    private String icon;
    private String page_url;
    /**
     * Kept as a raw int. Nothing here maps its values to states, so its meaning is decided by the
     * code that reads it.
     */
    private int status;
    private String button_title;

    public String getButton_title() {
        return button_title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
