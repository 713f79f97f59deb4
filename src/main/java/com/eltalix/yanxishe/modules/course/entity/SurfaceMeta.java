/*
 * Describes a course by its id, title, cover images, teacher, state, elective and tag data, study
 * flags, watch count and page address. Int fields act as flags or codes, and boolean helpers
 * compare them against 1 or the COURSE_STATE constants. Some string getters turn null into an
 * empty string while others return the raw field. getSimpleTeacherInfo and
 * getSimpleCourseQualityInfo build short display strings from the teacher and the state
 * description.
 */
package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.yanxishe.modules.course.content.entity.ElectiveCourse;
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher;

import java.io.Serializable;
import java.util.List;

public class SurfaceMeta implements Serializable {


    /**
     * 解锁
     */
    public static final int COURSE_STATE_UNLOCK = 1;
    /**
     * 预约课
     */
    public static final int COURSE_STATE_ORDER = 2;
    /**
     * 直播课
     */
    public static final int COURSE_STATE_LIVE = 3;
    /**
     * 回放
     */
    public static final int COURSE_STATE_REPLAY = 4;

    /**
     * The getters for course_id, title, course_state_desc, course_time, cover_image_1x2,
     * elective_name, tag_name, watch_icon and page_url return "" for null, while the getters of
     * the other reference fields can return null.
     */
    private String course_id;
    private String cover_image;
    private String title;
    private String left_top_image;
    private String cover_image_2x1;
    /**
     * cover_image_2x1，cover_image_1x2，分别是横向和竖向长方形片
     */
    private String cover_image_1x2;
    private NewCourseTeacher teacher;

    /**
     * course_time is a display string, and nothing here parses it into a time.
     */
    private String course_time;
    /**
     * Four predicates compare this against the COURSE_STATE constants: the unset value 0 matches
     * none of them, and each value from 1 to 4 matches exactly one.
     */
    private int course_state;
    private String course_state_desc;
    private List<ElectiveCourse> elective_list;//选修课
    private String elective_name;//选修课
    private List<String> tag_list;
    private String tag_name;


    private int is_learnt_here;//是否在这里学习过
    private String study_progress;//所学到的进度，文字描述
    private int is_studying;
    /**
     * Starts at 1, so a new instance reports couldAddStudying true until another value is set.
     */
    private int could_add_studying = 1;//是否可以加入学习
    /**
     * watch_num is held as a string, so no numeric formatting or parsing happens here.
     */
    private String watch_num;//观看人数
    private String watch_icon;

    private String course_score;

    private String page_url;//课程地址
    /**
     * Starts at 0 and has no boolean helper, so callers read the raw int.
     */
    private int is_series = 0;



    /**
     * Only exactly 1 counts, so 0, 2 or any other value gives false.
     */
    public boolean couldAddStudying() {
        return 1 == getCould_add_studying();
    }

    public int getCould_add_studying() {
        return could_add_studying;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getCourse_score() {
        return course_score;
    }

    public int getCourse_state() {
        return course_state;
    }

    public String getCourse_state_desc() {
        return course_state_desc == null ? "" : course_state_desc;
    }

    public String getCourse_time() {
        return course_time == null ? "" : course_time;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getCover_image_1x2() {
        return cover_image_1x2 == null ? "" : cover_image_1x2;
    }

    public String getCover_image_2x1() {
        return cover_image_2x1;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object, and it is null
     * if never set.
     */
    public List<ElectiveCourse> getElective_list() {
        return elective_list;
    }

    public String getElective_name() {
        return elective_name == null ? "" : elective_name;
    }

    public int getIs_learnt_here() {
        return is_learnt_here;
    }

    public int getIs_series() {
        return is_series;
    }

    public int getIs_studying() {
        return is_studying;
    }

    public String getLeft_top_image() {
        return left_top_image;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    /**
     * Returns the state description under another name, so it is "" rather than null when unset.
     */
    public String getSimpleCourseQualityInfo() {
        return getCourse_state_desc();
    }

    /**
     * Joins the teacher's name and position with one space, so name X and position Y give "X Y".
     * With no teacher it gives "", and a null name or position appears as the text null through
     * Java string concatenation.
     */
    public String getSimpleTeacherInfo() {
        return teacher != null ? teacher.getName() + " " + teacher.getPosition() : "";
    }

    public String getStudy_progress() {
        return study_progress;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public String getTag_name() {
        return tag_name == null ? "" : tag_name;
    }

    public NewCourseTeacher getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getWatch_icon() {
        return watch_icon == null ? "" : watch_icon;
    }

    public String getWatch_num() {
        return watch_num;
    }

    /**
     * Reads is_studying and is true only for exactly 1.
     */
    public boolean hasAddMyStudy() {
        return 1 == getIs_studying();
    }

    /**
     * Uses the same rule for is_learnt_here: true only for 1.
     */
    public boolean isLearntHere() {
        return is_learnt_here == 1;
    }

    public boolean isLiveStatus() {
        return course_state == COURSE_STATE_LIVE;
    }

    public boolean isLock() {
        return course_state == COURSE_STATE_UNLOCK;
    }

    public boolean isOrderStatus() {
        return course_state == COURSE_STATE_ORDER;
    }

    public boolean isReplayStatus() {
        return course_state == COURSE_STATE_REPLAY;
    }

    public void setCould_add_studying(int could_add_studying) {
        this.could_add_studying = could_add_studying;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_score(String course_score) {
        this.course_score = course_score;
    }

    public void setCourse_state(int course_state) {
        this.course_state = course_state;
    }

    public void setCourse_state_desc(String course_state_desc) {
        this.course_state_desc = course_state_desc;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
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

    /**
     * Stores the caller's list by reference, so later edits to that list show through
     * getElective_list.
     */
    public void setElective_list(List<ElectiveCourse> elective_list) {
        this.elective_list = elective_list;
    }

    public void setElective_name(String elective_name) {
        this.elective_name = elective_name;
    }

    public void setIs_learnt_here(int is_learnt_here) {
        this.is_learnt_here = is_learnt_here;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public void setIs_studying(int is_studying) {
        this.is_studying = is_studying;
    }

    public void setLeft_top_image(String left_top_image) {
        this.left_top_image = left_top_image;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStudy_progress(String study_progress) {
        this.study_progress = study_progress;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * Storing null makes getSimpleTeacherInfo return "".
     */
    public void setTeacher(NewCourseTeacher teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatch_icon(String watch_icon) {
        this.watch_icon = watch_icon;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }
}
