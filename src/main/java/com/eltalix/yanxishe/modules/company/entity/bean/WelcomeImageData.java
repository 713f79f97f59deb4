/*
 * Serializable holder for banner and welcome content: image addresses, greeting and title strings,
 * a time range string, two page addresses and an int button state. UniversityNavigationData holds
 * one as its head_banner. Every getter returns the stored value unchanged, so unset strings come
 * back as null, unlike the classes here that map null to an empty string.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class WelcomeImageData implements Serializable {
    private String top_img_url;
    private String welcome_str;
    private String title;
    private String sub_title;
    private String back_img_url;
    /**
     * button_state is a raw int defaulting to 0; no method here maps it to a state.
     */
    private int button_state;
    private String hi_str;
    /**
     * range_time is plain text; nothing here parses it as a date or time.
     */
    private String range_time;
    private String page_url;
    /**
     * course_img and course_img_page_url form a second image-and-link pair, separate from
     * back_img_url, top_img_url and page_url.
     */
    private String course_img;
    private String course_img_page_url;

    public String getBack_img_url() {
        return back_img_url;
    }

    public int getButton_state() {
        return button_state;
    }

    public String getCourse_img() {
        return course_img;
    }

    public String getCourse_img_page_url() {
        return course_img_page_url;
    }

    public String getHi_str() {
        return hi_str;
    }


    public String getPage_url() {
        return page_url;
    }

    public String getRange_time() {
        return range_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getTop_img_url() {
        return top_img_url;
    }

    public String getWelcome_str() {
        return welcome_str;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public void setCourse_img_page_url(String course_img_page_url) {
        this.course_img_page_url = course_img_page_url;
    }

    public void setHi_str(String hi_str) {
        this.hi_str = hi_str;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setRange_time(String range_time) {
        this.range_time = range_time;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_img_url(String top_img_url) {
        this.top_img_url = top_img_url;
    }

    public void setWelcome_str(String welcome_str) {
        this.welcome_str = welcome_str;
    }
}
