/*
 * Holds the company-edition course detail as one network response, and reports that there is never
 * a further page to load. Most members are plain accessors, but getCourseId, isSeries and
 * gotCourseVideo reach into nested objects (course_meta, its series info, and the first directory
 * entry). At each null level on those paths they return an empty string, false or null instead of
 * throwing. Callers can therefore query a partly filled response without checking each level
 * themselves.
 */
package com.eltalix.yanxishe.modules.company.replay.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CourseInfo;
import com.eltalix.yanxishe.entity.RelateObject;
import com.eltalix.yanxishe.modules.company.entity.StudyUsersInfo;

import java.util.List;

/**
 * 企业版课程详情数据bean
 */
public class HDCompanyCourseDetail extends BaseNetData {

    /**
     * 课程文章id
     */
    private String article_id;

    /**
     * 课程文章标题
     */
    private String article_title;

    /**
     * 课程元数据
     */
    private HDCompanyCourseMeta course_meta;

    /**
     * 是否有ppt
     */
    private int has_ppt;

    /**
     * 课程目录信息
     */
    private List<HDCompanyCourseDirectory> i18n_directory;

    private StudyUsersInfo info;

    /**
     * 笔记状态
     */
    private int note_state;

    /**
     * 课程关联对象信息
     */
    private RelateObject relate_object;
    private StudyUsersInfo meanwhile;

    /**
     * 关联的课程简言介绍
     */
    private CourseInfo v2_introduce;

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    /**
     * Returns an empty string rather than null when course_meta is absent, so callers can compare
     * or concatenate the id without a null check; when course_meta is present, its own value is
     * passed through unchanged.
     */
    public String getCourseId() {
        return course_meta == null ? "" : course_meta.getCourse_id();
    }

    public HDCompanyCourseMeta getCourse_meta() {
        return course_meta;
    }

    public int getHas_ppt() {
        return has_ppt;
    }

    public List<HDCompanyCourseDirectory> getI18n_directory() {
        return i18n_directory;
    }

    public StudyUsersInfo getInfo() {
        return info;
    }

    public StudyUsersInfo getMeanwhile() {
        return meanwhile;
    }

    public int getNote_state() {
        return note_state;
    }

    public RelateObject getRelate_object() {
        return relate_object;
    }

    public CourseInfo getV2_introduce() {
        return v2_introduce;
    }

    /**
     * Always false, because the course detail arrives as one complete response with no further
     * pages to request.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Takes the video list from the first directory entry only and ignores every later entry. For
     * example, with two directory entries only entry 0's videos are returned. Returns null when
     * the directory list is null or empty, or when its first entry is null.
     */
    public List<HDCompanyCourseVideo> gotCourseVideo() {
        if (null == i18n_directory || i18n_directory.isEmpty()){
            return null;
        }else {
            if (null != i18n_directory.get(0)){
                return i18n_directory.get(0).getDirectory();
            }else {
                return null;
            }
        }
    }

    /**
     * Delegates to the series info's own flag. Returns false when course_meta is null or it has no
     * series info, so a course missing that metadata is treated as a single course.
     */
    public boolean isSeries() {
        if (course_meta != null && course_meta.getSeries_info() != null) {
            return course_meta.getSeries_info().isSeries();
        } else {
            return false;
        }
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setCourse_meta(HDCompanyCourseMeta course_meta) {
        this.course_meta = course_meta;
    }

    public void setHas_ppt(int has_ppt) {
        this.has_ppt = has_ppt;
    }

    public void setI18n_directory(List<HDCompanyCourseDirectory> i18n_directory) {
        this.i18n_directory = i18n_directory;
    }

    public void setInfo(StudyUsersInfo info) {
        this.info = info;
    }

    public void setMeanwhile(StudyUsersInfo meanwhile) {
        this.meanwhile = meanwhile;
    }

    public void setNote_state(int note_state) {
        this.note_state = note_state;
    }

    public void setRelate_object(RelateObject relate_object) {
        this.relate_object = relate_object;
    }

    public void setV2_introduce(CourseInfo v2_introduce) {
        this.v2_introduce = v2_introduce;
    }
}
