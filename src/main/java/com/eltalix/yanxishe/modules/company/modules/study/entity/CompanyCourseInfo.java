/*
 * Describes one course card for a multi-item list: ids and type, titles, cover images, teacher
 * data, a video list, progress, button state and several integer flags. Three flags become
 * booleans by a comparison with 1: in_study through hasAddedStudying, is_new through isNew and
 * show_study through showAddStudyingBtn. Any other value, including the default 0, reads as false.
 * Arrays and lists are stored and returned by reference, with no copy. toString prints a fixed
 * subset of the fields.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyCourseInfo implements Serializable, IBaseMultiItemEntity {
    private String keyWord;
    private String[] study_user_head_img;
    private String study_user_page_url;
    private ArrayList<HDCompanyStudyVideoInfo> video_list;
    /**
     * Declared protected rather than private, so subclasses and classes in this package can reach
     * the teacher list directly.
     */
    protected List<BDCourseTeacher> teacher_list;
    private int is_new;
    private int button_state;
    private String button_title;
    private int study_status;
    private int in_study;//1: 已经加入进度条

    /**
     * This is the value of is_new that isNew compares against, so is_new = 1 gives true and 0 or 2
     * give false.
     */
    private static final int COURSE_STATUS_NEW = 1;

    /**
     * True only when in_study is exactly 1; 0 or any other number gives false.
     */
    public boolean hasAddedStudying() {
        return in_study == 1;
    }

    /**
     * Reads through getIs_new rather than the field, so a subclass that overrides that getter
     * changes this result too.
     */
    public boolean isNew() {
        return getIs_new() == COURSE_STATUS_NEW;
    }

    private String course_id;
    private int course_type;
    private String sku_mode;

    private String left_words;

    /**
     * Stored as a float with no range check here, so whatever scale the value uses is kept exactly
     * as set.
     */
    private float progress;

    /**
     * 列表左上角的文字
     */
    private String list_left_words;

    private String left_bottom_words;

    private String cover_image;
    /**
     * A second cover image kept alongside cover_image. Neither falls back to the other, so
     * getCover_image_2x1 may be null even when cover_image is set.
     */
    private String cover_image_2x1;

    /**
     * 整个卡片的全局跳转
     */
    private String page_url;

    /**
     * 课程列表左上的标签
     */
    private String course_head_tag;


    private int has_lock_head; //有无小锁
    private int is_course_unlock;
    private String course_title;
    private String teacher_info;


    private String school_time;
    /**
     * The study head count is kept as a String rather than a number, so this class neither sums
     * nor compares it numerically.
     */
    private String total_study_user_num;
    /**
     * Integer codes for finish state, study-button visibility and package kind. Of these, only
     * show_study is interpreted in this class, through showAddStudyingBtn.
     */
    private int finish_type;
    private int show_study;
    private int package_type;

    public String getButton_title() {
        return button_title;
    }

    public int getButton_state() {
        return button_state;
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
     * Returns the stored array itself, not a copy, so callers that modify it change this card's
     * data.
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
     * Returns the live list, so adding or removing teachers through it alters this object.
     */
    public List<BDCourseTeacher> getTeacher_list() {
        return teacher_list;
    }

    public String getTotal_study_user_num() {
        return total_study_user_num;
    }

    /**
     * Typed ArrayList rather than List like teacher_list, so setVideo_list accepts only ArrayList
     * instances. The list returned is the stored one.
     */
    public ArrayList<HDCompanyStudyVideoInfo> getVideo_list() {
        return video_list;
    }

    /**
     * True only when show_study equals 1: for example, show_study = 1 returns true and show_study
     * = 0 returns false.
     */
    public boolean showAddStudyingBtn() {
        return show_study == 1;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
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

    public void setStudy_user_head_img(String[] study_user_head_img) {
        this.study_user_head_img = study_user_head_img;
    }

    public void setStudy_user_page_url(String study_user_page_url) {
        this.study_user_page_url = study_user_page_url;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }

    public void setTeacher_list(List<BDCourseTeacher> teacher_list) {
        this.teacher_list = teacher_list;
    }

    public void setTotal_study_user_num(String total_study_user_num) {
        this.total_study_user_num = total_study_user_num;
    }

    public void setVideo_list(ArrayList<HDCompanyStudyVideoInfo> video_list) {
        this.video_list = video_list;
    }

    @Override
    public String toString() {
        // Prints only part of the state, under the label CourseInfo. The lists, avatar data,
        // keyWord, in_study, is_new, show_study and the counters are left out, so two cards that
        // differ in those fields print the same text.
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
