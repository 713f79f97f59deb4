/*
 * Data holder for one course-list area, adding to BaseArea a course id, course status, category
 * and an integer index. The fields are reached only through plain getters and setters, with no
 * checks. Unset strings stay null, and area_index stays 0 until it is set.
 */
package com.eltalix.yanxishe.modules.data.entity;

public class CourseListArea extends BaseArea {
    private String area_course_id;
    private String area_course_status;
    private String area_category;
    private int area_index;

    public int getArea_index() {
        return area_index;
    }

    public void setArea_index(int area_index) {
        this.area_index = area_index;
    }

    public String getArea_course_id() {
        return area_course_id;
    }

    public void setArea_course_id(String area_course_id) {
        this.area_course_id = area_course_id;
    }

    public String getArea_category() {
        return area_category;
    }

    public void setArea_category(String area_category) {
        this.area_category = area_category;
    }

    public String getArea_course_status() {
        return area_course_status;
    }

    public void setArea_course_status(String area_course_status) {
        this.area_course_status = area_course_status;
    }
}
