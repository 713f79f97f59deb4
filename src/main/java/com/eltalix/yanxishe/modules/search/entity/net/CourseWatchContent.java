/*
 * Wraps one page of watched courses for the list template, exposing course_list both null-safe and
 * raw.
 */
package com.eltalix.yanxishe.modules.search.entity.net;

import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.entity.CourseWatch;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class CourseWatchContent  extends BaseNetListData<CourseWatch> {
    private List<CourseWatch> course_list;

    public CourseWatchContent() {

    }

    public List<CourseWatch> getCourse_list() {
        return course_list == null ? new ArrayList<CourseWatch>() : course_list;
    }

    @Override
    public List<CourseWatch> getList() {
        return course_list;
    }

    @Override
    public boolean hasMoreData() {
        // More data is reported whenever this page held items, so the signal turns false only once
        // a page comes back empty.
        return !CollectionUtils.isEmpty(course_list);

    }

    public void setCourse_list(List<CourseWatch> course_list) {
        this.course_list = course_list;
    }

    @Override
    public String toString() {
        return "CourseWatchContent [course_list=" + course_list + "]";
    }
}
