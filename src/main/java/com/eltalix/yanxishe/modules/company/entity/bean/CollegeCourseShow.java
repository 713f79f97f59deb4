/*
 * Groups two lists of CollegeCourseData, one under real_course_list and one under
 * recommend_course_list. Both are held by reference and may be null until set, and nothing here
 * links the two lists or removes duplicates between them.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeCourseShow implements Serializable {

    private List<CollegeCourseData> real_course_list;
    private List<CollegeCourseData> recommend_course_list;

    public List<CollegeCourseData> getReal_course_list() {
        return real_course_list;
    }

    public List<CollegeCourseData> getRecommend_course_list() {
        return recommend_course_list;
    }

    public void setReal_course_list(List<CollegeCourseData> real_course_list) {
        this.real_course_list = real_course_list;
    }

    public void setRecommend_course_list(List<CollegeCourseData> recommend_course_list) {
        this.recommend_course_list = recommend_course_list;
    }
}
