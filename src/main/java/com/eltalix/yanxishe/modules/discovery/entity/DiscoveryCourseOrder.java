/*
 * Holds an entry with a course id, a display time, a has_bespeak flag, a multi_titles list of
 * BDCourseTeacher, a circle image, a tag name, a title and a link. Getters return stored values
 * unchanged, so unset fields come back as null and the int flag as 0.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.io.Serializable;
import java.util.List;

public class DiscoveryCourseOrder implements Serializable {
    private String course_id;
    private String display_time;
    /**
     * Raw int with no boolean helper, so callers compare the value themselves; it is 0 when unset.
     */
    private int has_bespeak;
    /**
     * The setter stores the given list reference and the getter returns it, so changes a caller
     * makes to that list are visible through this object.
     */
    private List<BDCourseTeacher> multi_titles;
    private String page_url;
    private String sku_circle_image;
    private String tag_name;
    private String title;

    public String getCourse_id() {
        return course_id;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public int getHas_bespeak() {
        return has_bespeak;
    }

    public List<BDCourseTeacher> getMulti_titles() {
        return multi_titles;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getSku_circle_image() {
        return sku_circle_image;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTitle() {
        return title;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public void setHas_bespeak(int has_bespeak) {
        this.has_bespeak = has_bespeak;
    }

    public void setMulti_titles(List<BDCourseTeacher> multi_titles) {
        this.multi_titles = multi_titles;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSku_circle_image(String sku_circle_image) {
        this.sku_circle_image = sku_circle_image;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
