/*
 * Response content that adds a list of CourseWatch entries to what BaseContent carries; the list
 * is null until set.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseWatch;

import java.util.List;

public class CourseWatchContent extends BaseContent {
    private List<CourseWatch> course_list;

    public List<CourseWatch> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseWatch> course_list) {
        this.course_list = course_list;
    }

    /**
     * Prints only the list, leaving out BaseContent's own fields.
     */
    @Override
    public String toString() {
        return "CourseWatchContent [course_list=" + course_list + "]";
    }

}
