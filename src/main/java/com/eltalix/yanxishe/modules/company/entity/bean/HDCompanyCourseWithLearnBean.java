/*
 * A Serializable course record with the same course card fields as CollegeCourseData, plus three
 * extra fields: a count string, a list of head image strings and a second page URL. Unlike
 * CollegeCourseData, progress is a String, the getters apply no null defaults and there are no
 * derived checks, so callers parse and interpret the values themselves. toString renders every
 * field on one line.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HDCompanyCourseWithLearnBean implements Serializable {

    /**
     * These course fields share names and types with CollegeCourseData, except progress; nothing
     * here converts between the two classes.
     */
    private String course_id;
    private int package_type;
    private int course_type;
    private int has_lock_head;
    private int is_course_unlock;
    private String left_words;
    private int button_state;
    private String button_title;
    /**
     * Progress arrives as text here, so a caller that needs a number must parse it and handle null
     * or non-numeric input. For example, Float.parseFloat throws on null and on "abc".
     */
    private String progress;
    private String course_title;
    private String teacher_info;
    private String cover_image;
    private String school_time;
    private String page_url;
    private String course_head_tag;
    /**
     * Unlike CollegeCourseData, this class has no isNewGround helper, so is_new is read as the raw
     * int, which is 0 when unset.
     */
    private int is_new;
    private String left_bottom_words;


    //当前课堂学习人数
    private String total_study_user_num;
    //头像
    private ArrayList<String> study_user_head_img;
    //跳转页面
    private String study_user_page_url;


    public int getButton_state() {
        return button_state;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getCourse_head_tag() {
        return course_head_tag;
    }

    public String getCourse_id() {
        return course_id;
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

    /**
     * Returns the raw text, with no null default and no parsing.
     */
    public String getProgress() {
        return progress;
    }

    public String getSchool_time() {
        return school_time;
    }

    /**
     * Hands out the stored list itself, not a copy.
     */
    public ArrayList<String> getStudy_user_head_img() {
        return study_user_head_img;
    }

    public String getStudy_user_page_url() {
        return study_user_page_url;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    public String getTotal_study_user_num() {
        return total_study_user_num;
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

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public void setStudy_user_head_img(ArrayList<String> study_user_head_img) {
        this.study_user_head_img = study_user_head_img;
    }

    public void setStudy_user_page_url(String study_user_page_url) {
        this.study_user_page_url = study_user_page_url;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }

    public void setTotal_study_user_num(String total_study_user_num) {
        this.total_study_user_num = total_study_user_num;
    }

    /**
     * Concatenates every field in declaration order. String fields appear in single quotes, while
     * the int fields and the head image list appear unquoted. A null string prints as 'null', and
     * the list prints through ArrayList.toString, for example [a, b].
     */
    @Override
    public String toString() {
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
