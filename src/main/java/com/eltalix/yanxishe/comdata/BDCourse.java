/*
 * Holds one course's meta data as parsed from the server: identity, title, page and cover image,
 * SKU, teachers, tags, series and college info, and type and state values. Apart from allow_play,
 * every field has only a getter, so an instance is read-only after parsing. It reports itself as a
 * single item rather than a page of a list.
 */
package com.eltalix.yanxishe.comdata;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.entity.CourseCollege;

import java.util.List;

/**
 * A course's meta data as the server sends it (course_meta). Members come as the parts that read
 * them come into the build.
 */
public class BDCourse extends BaseNetData {

    private String course_id;
    private String sku_mode;
    /**
     * An int flag read back as parsed; the only field that callers may also overwrite.
     */
    private int allow_play;
    private BDSeriesInfo series_info;
    private String title;
    private String page_url;
    private String sku_name;
    /**
     * Both lists are returned as the same references held here, so a caller's changes to them show
     * in this object.
     */
    private List<BDCourseTeacher> teacher_list;
    private List<String> tag_list;
    private int type;
    private int state_control;
    private CourseCollege zxjy_info;
    private String teacher_name;
    private String teacher_position;
    private String standard_school_time;
    private String cover_image_2x1;

    public String getCourse_id() {
        return course_id;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getAllow_play() {
        return allow_play;
    }

    /**
     * Lets a caller change the playable flag after parsing, for instance once a course has been
     * unlocked locally.
     */
    public void setAllow_play(int allow_play) {
        this.allow_play = allow_play;
    }

    public BDSeriesInfo getSeries_info() {
        return series_info;
    }

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getCover_image_2x1() {
        return cover_image_2x1;
    }

    public String getSku_name() {
        return sku_name;
    }

    public List<BDCourseTeacher> getTeacher_list() {
        return teacher_list;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public int getType() {
        return type;
    }

    public int getState_control() {
        return state_control;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_position() {
        return teacher_position;
    }

    public String getStandard_school_time() {
        return standard_school_time;
    }

    public CourseCollege getZxjy_info() {
        return zxjy_info;
    }

    /**
     * A course's meta data is one item, not a paged list.
     */
    @Override
    public boolean hasMoreData() {
        // Always false, so anything paging on hasMoreData stops after this one response.
        return false;
    }
}
