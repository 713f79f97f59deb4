/*
 * BaseContent response wrapping a single CourseDetail object under course_detail, with plain
 * accessors and a toString that prints it.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseDetail;

public class CourseDetailContent extends BaseContent{

    private CourseDetail course_detail;

    public CourseDetail getCourse_detail() {
        return course_detail;
    }

    public void setCourse_detail(CourseDetail course_detail) {
        this.course_detail = course_detail;
    }

    @Override
    public String toString() {
        return "CourseDetailContent [course_detail=" + course_detail + "]";
    }


}
