/*
 * Holds a card of related courses from a network response: the card title, a list of courses and a
 * request id. Each RelateCourse carries display data and a teacher, plus the isHasDisPlayReport
 * flag, which changes only through its setter. Most text getters return an empty string for null.
 * getCourses, getRequest_id and getTeacher return the stored values, which may be null.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class RelateCourseListBean extends BaseNetData {
    private String card_name;
    private List<RelateCourse> courses;
    private String request_id;

    /**
     * 卡片标题
     *
     * @return
     */
    public String getCard_name() {
        return card_name == null ? "" : card_name;
    }

    /**
     * Returns the stored list, which is null when never set, so callers should check it before
     * iterating.
     */
    public List<RelateCourse> getCourses() {
        return courses;
    }

    /**
     * Unlike card_name, this is returned as stored, with no empty-string fallback.
     */
    public String getRequest_id() {
        return request_id;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCourses(List<RelateCourse> courses) {
        this.courses = courses;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Serializable so that a course entry and its CourseTeacher, which is Serializable as well,
     * can be passed on together.
     */
    public static class RelateCourse implements Serializable{
        private String course_id;
        private String img_url;
        private String page_url;
        private String tag_name;
        /**
         * May be null, because getTeacher does not substitute a default; CourseTeacher's own
         * getters do return empty strings.
         */
        private CourseTeacher teacher;
        private String title;
        /**
         * Package-private, starts false, and is changed only through setHasDisPlayReport within
         * this class.
         */
        boolean isHasDisPlayReport;

        public String getCourse_id() {
            return course_id == null ? "" : course_id;
        }

        public String getImg_url() {
            return img_url == null ? "" : img_url;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getTag_name() {
            return tag_name == null ? "" : tag_name;
        }

        public CourseTeacher getTeacher() {
            return teacher;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public boolean isHasDisPlayReport() {
            return isHasDisPlayReport;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setHasDisPlayReport(boolean hasDisPlayReport) {
            isHasDisPlayReport = hasDisPlayReport;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTeacher(CourseTeacher teacher) {
            this.teacher = teacher;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Teacher name and position; each getter returns an empty string in place of null.
     */
    public static class CourseTeacher implements Serializable{
        private String name;
        private String position;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPosition() {
            return position == null ? "" : position;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
