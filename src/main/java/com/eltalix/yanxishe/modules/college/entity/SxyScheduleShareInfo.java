/*
 * Serializable bundle of share text and a small share image, plus a schedule image with a jump
 * url. Unlike ScheduleInfo, these getters return fields exactly as stored, so any of them may be
 * null and callers must check before use.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

public class SxyScheduleShareInfo implements Serializable {
    private String share_desc;
    private String share_small_image;
    private String share_title;
    /**
     * The image and jump url are independent fields; nothing here ties one to the other or checks
     * either value.
     */
    private String schedule_image_url;
    private String schedule_jump_url;

    public String getSchedule_image_url() {
        return schedule_image_url;
    }

    public String getSchedule_jump_url() {
        return schedule_jump_url;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_small_image() {
        return share_small_image;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setSchedule_image_url(String schedule_image_url) {
        this.schedule_image_url = schedule_image_url;
    }

    public void setSchedule_jump_url(String schedule_jump_url) {
        this.schedule_jump_url = schedule_jump_url;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_small_image(String share_small_image) {
        this.share_small_image = share_small_image;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }
}
