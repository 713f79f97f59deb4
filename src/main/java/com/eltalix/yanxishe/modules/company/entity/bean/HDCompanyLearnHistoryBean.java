/*
 * Holds one course entry of a company learning-history list: course identity and type, lock and
 * "new" flags as ints, display texts, progress, cover image, class time, a jump url, button state
 * and text, and the study-user count, avatars and page url. It has only paired getters and setters
 * with no checks, so unset ints read 0 and unset references read null. It implements Serializable,
 * so any field added later must also be of a serializable type, as String, int and
 * ArrayList<String> are here.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HDCompanyLearnHistoryBean implements Serializable {
    /**
     * 课程ID（课程唯一标识）
     */
    private String course_id;
    /**
     * Plain int with no range check; it reads 0 when never set.
     */
    private int package_type;
    /**
     * 课程类别
     */
    private int course_type;
    /**
     * Flag kept as an int rather than a boolean; nothing here limits it to particular values.
     */
    private int has_lock_head;
    /**
     * Flag kept as an int like has_lock_head; the class attaches no meaning to its values.
     */
    private int is_course_unlock;
    /**
     * Free display text; it may be null.
     */
    private String left_words;
    /**
     * 学习进度
     */
    private String progress;
    /**
     * 课程的名称
     */
    private String course_title;
    /**
     * Int flag; 0 when never set.
     */
    private int is_new;
    /**
     * Free display text like left_words; it may be null.
     */
    private String left_bottom_words;
    /**
     * 总共累计人数
     */
    private String total_study_user_num;
    /**
     * 学习人员头像
     */
    private ArrayList<String> study_user_head_img;
    /**
     * Url kept as a raw String; nothing here parses or validates it.
     */
    private String study_user_page_url;
    /**
     * 教师信息
     */
    private String teacher_info;
    /**
     * 封面图
     */
    private String cover_image;
    /**
     * 上课时间
     */
    private String school_time;

    /**
     * Tag text; null when never set.
     */
    private String course_head_tag;
    /**
     * 跳转url
     */
    private String page_url;

    /**
     * 按钮状态
     */
    private int button_state;

    /**
     * 按钮文案
     */
    private String button_title;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getPackage_type() {
        return package_type;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getHas_lock_head() {
        return has_lock_head;
    }

    public void setHas_lock_head(int has_lock_head) {
        this.has_lock_head = has_lock_head;
    }

    public int getIs_course_unlock() {
        return is_course_unlock;
    }

    public void setIs_course_unlock(int is_course_unlock) {
        this.is_course_unlock = is_course_unlock;
    }

    public String getLeft_words() {
        return left_words;
    }

    public void setLeft_words(String left_words) {
        this.left_words = left_words;
    }

    public int getButton_state() {
        return button_state;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
    }

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getCourse_head_tag() {
        return course_head_tag;
    }

    public void setCourse_head_tag(String course_head_tag) {
        this.course_head_tag = course_head_tag;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getLeft_bottom_words() {
        return left_bottom_words;
    }

    public void setLeft_bottom_words(String left_bottom_words) {
        this.left_bottom_words = left_bottom_words;
    }

    public String getTotal_study_user_num() {
        return total_study_user_num;
    }

    public void setTotal_study_user_num(String total_study_user_num) {
        this.total_study_user_num = total_study_user_num;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * list.
     */
    public ArrayList<String> getStudy_user_head_img() {
        return study_user_head_img;
    }

    /**
     * Stores the caller's list reference as is; null is accepted and is later printed as "null" by
     * toString.
     */
    public void setStudy_user_head_img(ArrayList<String> study_user_head_img) {
        this.study_user_head_img = study_user_head_img;
    }

    public String getStudy_user_page_url() {
        return study_user_page_url;
    }

    public void setStudy_user_page_url(String study_user_page_url) {
        this.study_user_page_url = study_user_page_url;
    }

    /**
     * Prints every field as name=value, with String fields in single quotes; a null String prints
     * as 'null', so course_id null gives course_id='null'.
     */
    @Override
    public String toString() {
        // The button fields come right after left_words here, not in declaration order, so output
        // order does not follow the field list.
        return "HDCompanyLearnHistoryBean{" +
                "course_id='" + course_id + '\'' +
                ", package_type=" + package_type +
                ", course_type=" + course_type +
                ", has_lock_head=" + has_lock_head +
                ", is_course_unlock=" + is_course_unlock +
                ", left_words='" + left_words + '\'' +
                ", button_state=" + button_state +
                ", button_title='" + button_title + '\'' +
                ", progress='" + progress + '\'' +
                ", course_title='" + course_title + '\'' +
                ", teacher_info='" + teacher_info + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", school_time='" + school_time + '\'' +
                ", page_url='" + page_url + '\'' +
                ", course_head_tag='" + course_head_tag + '\'' +
                ", is_new=" + is_new +
                ", left_bottom_words='" + left_bottom_words + '\'' +
                ", total_study_user_num='" + total_study_user_num + '\'' +
                ", study_user_head_img=" + study_user_head_img +
                ", study_user_page_url='" + study_user_page_url + '\'' +
                '}';
    }
}
