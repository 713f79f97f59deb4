/*
 * Image and page link for a schedule banner; both accessors pass values through unchanged, so
 * either may be null.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class ScheduleAdv implements Serializable {

    private String img_url;
    private String page_url;

    public String getImg_url() {
        return img_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
