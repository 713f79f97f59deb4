/*
 * BaseContent response holding a list of CourseSign entries in course_list; the getter returns
 * exactly what the setter stored, null included.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseSign;

import java.util.List;

public class CourseSignContent extends BaseContent {
    private List<CourseSign> course_list;

    public List<CourseSign> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseSign> course_list) {
        this.course_list = course_list;
    }

    @Override
    public String toString() {
        return "CourseSignContent [course_list=" + course_list + "]";
    }

}
