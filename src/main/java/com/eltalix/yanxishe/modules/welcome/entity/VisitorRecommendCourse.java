/*
 * Network response carrying the list of visitor trial courses. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.welcome.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

//游客体验课程
public class VisitorRecommendCourse extends BaseNetData {

    List<RecommendCourse> course_list;

    public List<RecommendCourse> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<RecommendCourse> course_list) {
        this.course_list = course_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
