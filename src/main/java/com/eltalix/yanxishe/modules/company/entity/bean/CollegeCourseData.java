/*
 * A Serializable record of one course card: id, title, type codes, cover and tag text, lock and
 * button state, package type, a float progress and a page URL. Most accessors only store and
 * return fields. getCourse_id maps null to "", and two derived checks, isNewGround and
 * needShowLearnProgress, turn is_new and progress into booleans.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class CollegeCourseData implements Serializable {

    /**
     * The only is_new value that isNewGround treats as new. Any other value, including the default
     * 0, counts as not new.
     */
    private static final int GROUND_STATUS_NEW = 1;

    private String course_id;
    private String course_title;
    private int course_type;
    private String cover_image;
    private String course_head_tag;
    private String teacher_info;
    private String school_time;
    /**
     * is_course_unlock and has_lock_head are int flags that are read back raw; this class gives no
     * meaning to their values.
     */
    private int is_course_unlock;
    private int has_lock_head;
    private String left_words;
    private String left_bottom_words;
    private int button_state;
    private String button_title;
    private int package_type;
    /**
     * Unset progress stays 0f, and for 0f needShowLearnProgress returns false.
     */
    private float progress;
    private String page_url;
    private int is_new;

    public int getButton_state() {
        return button_state;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getCourse_head_tag() {
        return course_head_tag;
    }

    /**
     * Returns "" instead of null, so the id can be compared or concatenated without a null check;
     * the other string getters here may still return null.
     */
    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public int getCourse_type() {
        return course_type;
    }

    public String getCover_image() {
        return cover_image;
    }

    public int getHas_lock_head() {
        return has_lock_head;
    }

    public int getIs_course_unlock() {
        return is_course_unlock;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getLeft_bottom_words() {
        return left_bottom_words;
    }

    public String getLeft_words() {
        return left_words;
    }

    public int getPackage_type() {
        return package_type;
    }

    public String getPage_url() {
        return page_url;
    }

    public float getProgress() {
        return progress;
    }

    public String getSchool_time() {
        return school_time;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    /**
     * Compares is_new with GROUND_STATUS_NEW: is_new 1 gives true, while 0 or 2 gives false.
     */
    public boolean isNewGround() {
        return is_new == GROUND_STATUS_NEW;
    }

    /**
     * True only when progress lies strictly between 0 and 0.8. For example, 0.5 gives true, but 0,
     * 0.8 and 0.9 give false. A NaN progress also gives false, because both comparisons fail.
     */
    public boolean needShowLearnProgress() {
        return 0 < getProgress() && getProgress() < 0.8f;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setCourse_head_tag(String course_head_tag) {
        this.course_head_tag = course_head_tag;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setHas_lock_head(int has_lock_head) {
        this.has_lock_head = has_lock_head;
    }

    public void setIs_course_unlock(int is_course_unlock) {
        this.is_course_unlock = is_course_unlock;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setLeft_bottom_words(String left_bottom_words) {
        this.left_bottom_words = left_bottom_words;
    }

    public void setLeft_words(String left_words) {
        this.left_words = left_words;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }
}
