/*
 * Serializable course record used as a multi-type list item. It holds course identity, display
 * text, cover images in three shapes, study progress, button state and a teacher list. Most fields
 * are plain get/set pairs that store and return exactly what they are given, including null and
 * shared references. The int flags are read through predicates that test for exactly 1:
 * hasAddedStudying checks in_study, showAddStudyingBtn checks show_study, and isNew checks is_new
 * against COURSE_STATUS_NEW. toString prints only a subset of the fields, under the label
 * CourseInfo.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.io.Serializable;
import java.util.List;

public class HDAISchoolCourseInfo implements Serializable,IBaseMultiItemEntity {

    /**
     * The is_new value that marks a course as new; isNew compares against it.
     */
    private static final int COURSE_STATUS_NEW = 1;

    /**
     * Unlike IdentifyCode.getType, none of the String getters here turn null into an empty string,
     * so an unset field comes back as null.
     */
    private String course_id;
    private int package_type;
    private int finish_type;        //结课类型
    private String sku_mode;

    private String list_left_words;

    private String left_words;
    private String bicon;
    /**
     * The int fields default to 0 when unset, and for in_study, show_study and is_new that 0 makes
     * the predicates return false.
     */
    private int course_type;
    private int has_lock_head;
    private int is_course_unlock;

    private int in_study;           //1：已经添加，0：没有添加
    private int show_study;           //1：显示，0：不显示

    private int button_state;
    private String button_title;    // 按钮题目
    /**
     * The float is stored as given; this class applies no range check or rounding.
     */
    private float progress;         // 学习进度
    private String course_title;    // 标题
    private String teacher_info;    // 讲师简介
    private String cover_image;     // 封面
    private String cover_image_1x2;     // 封面_1x2
    private String cover_image_2x1;     // 封面_2x1
    private String school_time;     // 开课时间
    private String page_url;        // 课程详情页跳转Url path
    private String course_head_tag;

    private String left_bottom_words;   //左下角文案
    private String keyWord;
    /**
     * Kept as text, so any count formatting comes from the data, not from this class.
     */
    private String total_study_user_num;//当前学习人数
    private String study_user_page_url;//头像列表跳转地址
    /**
     * The getter and the setter pass this array by reference, so a caller that edits its elements
     * changes this object.
     */
    private String[] study_user_head_img;//头像列表

    private int is_new;//1：新  0：不新

    private int study_status;

    /**
     * Protected rather than private, unlike the other fields, so code in this package or in
     * subclasses can reach it directly.
     */
    protected List<BDCourseTeacher> teacher_list;   //课程老师列表
    private String bwords;

    public String getBicon() {
        return bicon;
    }

    public int getButton_state() {
        return button_state;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getBwords() {
        return bwords;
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

    public String getCover_image_1x2() {
        return cover_image_1x2;
    }

    public String getCover_image_2x1() {
        return cover_image_2x1;
    }

    public int getFinish_type() {
        return finish_type;
    }

    public int getHas_lock_head() {
        return has_lock_head;
    }

    public int getIn_study() {
        return in_study;
    }

    public int getIs_course_unlock() {
        return is_course_unlock;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getLeft_bottom_words() {
        return left_bottom_words;
    }

    public String getLeft_words() {
        return left_words;
    }

    public String getList_left_words() {
        return list_left_words;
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

    public int getShow_study() {
        return show_study;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getStudy_status() {
        return study_status;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getStudy_user_head_img() {
        return study_user_head_img;
    }

    public String getStudy_user_page_url() {
        return study_user_page_url;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    /**
     * Returns the stored list itself; adding to it or removing from it changes this course's
     * teachers.
     */
    public List<BDCourseTeacher> getTeacher_list() {
        return teacher_list;
    }

    public String getTotal_study_user_num() {
        return total_study_user_num;
    }

    /**
     * True only when in_study is exactly 1; 0 or any other value counts as not added.
     */
    public boolean hasAddedStudying() {
        return in_study == 1;
    }

    /**
     * Reads through getIs_new rather than the field, so a subclass that overrides the getter
     * changes this result.
     */
    public boolean isNew() {
        return getIs_new() == COURSE_STATUS_NEW;
    }

    public void setBicon(String bicon) {
        this.bicon = bicon;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setBwords(String bwords) {
        this.bwords = bwords;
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

    public void setCover_image_1x2(String cover_image_1x2) {
        this.cover_image_1x2 = cover_image_1x2;
    }

    public void setCover_image_2x1(String cover_image_2x1) {
        this.cover_image_2x1 = cover_image_2x1;
    }

    public void setFinish_type(int finish_type) {
        this.finish_type = finish_type;
    }

    public void setHas_lock_head(int has_lock_head) {
        this.has_lock_head = has_lock_head;
    }

    public void setIn_study(int in_study) {
        this.in_study = in_study;
    }

    public void setIs_course_unlock(int is_course_unlock) {
        this.is_course_unlock = is_course_unlock;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLeft_bottom_words(String left_bottom_words) {
        this.left_bottom_words = left_bottom_words;
    }

    public void setLeft_words(String left_words) {
        this.left_words = left_words;
    }

    public void setList_left_words(String list_left_words) {
        this.list_left_words = list_left_words;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    /**
     * Stored as given; no bounds check.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public void setShow_study(int show_study) {
        this.show_study = show_study;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setStudy_status(int study_status) {
        this.study_status = study_status;
    }

    /**
     * Keeps the caller's array reference; later edits to that array show up here.
     */
    public void setStudy_user_head_img(String[] study_user_head_img) {
        this.study_user_head_img = study_user_head_img;
    }

    public void setStudy_user_page_url(String study_user_page_url) {
        this.study_user_page_url = study_user_page_url;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setTeacher_list(List<BDCourseTeacher> teacher_list) {
        this.teacher_list = teacher_list;
    }

    public void setTotal_study_user_num(String total_study_user_num) {
        this.total_study_user_num = total_study_user_num;
    }

    /**
     * True only when show_study is exactly 1; the unset default of 0 hides the button.
     */
    public boolean showAddStudyingBtn() {
        return show_study == 1;
    }

    /**
     * Leaves out several fields, among them finish_type, sku_mode, the extra cover images,
     * study_status, is_new and teacher_list. Null strings print as 'null' inside the quotes, for
     * example course_title='null'.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "course_id='" + course_id + '\'' +
                ", package_type=" + package_type +
                ", course_type=" + course_type +
                ", has_lock_head=" + has_lock_head +
                ", is_course_unlock=" + is_course_unlock +
                ", left_words='" + left_words + '\'' +
                ", button_state=" + button_state +
                ", button_title='" + button_title + '\'' +
                ", progress=" + progress +
                ", course_title='" + course_title + '\'' +
                ", teacher_info='" + teacher_info + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", school_time='" + school_time + '\'' +
                ", page_url='" + page_url + '\'' +
                ", course_head_tag='" + course_head_tag + '\'' +
                '}';
    }
}
