/*
 * Serializable bean for one recommendation entry: display texts (head, title, subtitle, button and
 * icon names), image and link strings, a position and two int flags. Field names keep their
 * snake_case spelling, and getters and setters mirror them one to one with no conversion, null
 * handling or checks, so an unset string reads as null and an unset int as 0.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class ShortVideoRecommend implements Serializable {
    private String head;

    private String title;

    private String subtitle;

    /**
     * icon_name is text, while icon_type is an int code; nothing here checks that the two match.
     */
    private String icon_name;
    private int icon_type;
    private String cover_image_1x2;
    private String btn_title;

    /**
     * watch_icon, h5_url, page_url and course_page_url are separate fields; none is used in place
     * of another when it is null.
     */
    private String watch_icon;
    private String h5_url;
    private String page_url;
    private String course_page_url;
    private int position;
    /**
     * Held as a String, not a number, so any formatting in the value is kept as received.
     */
    private String action_num;
    /**
     * Int flag rather than boolean; any value, not only 0 or 1, is stored as given.
     */
    private int is_ad;

    public String getAction_num() {
        return action_num;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public String getCourse_page_url() {
        return course_page_url;
    }

    public String getCover_image_1x2() {
        return cover_image_1x2;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getHead() {
        return head;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWatch_icon() {
        return watch_icon;
    }

    /**
     * Setters only assign; they do not trim, validate or default their arguments.
     */
    public void setAction_num(String action_num) {
        this.action_num = action_num;
    }

    public void setBtn_title(String btn_title) {
        this.btn_title = btn_title;
    }

    public void setCourse_page_url(String course_page_url) {
        this.course_page_url = course_page_url;
    }

    public void setCover_image_1x2(String cover_image_1x2) {
        this.cover_image_1x2 = cover_image_1x2;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatch_icon(String watch_icon) {
        this.watch_icon = watch_icon;
    }
}
