/*
 * Network response that holds a list of CompanyCourseInfo under course_list. hasMoreData always
 * returns false, so the response never reports another page.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;

import java.util.ArrayList;

public class CompanyCourseListBean extends BaseNetData {

    /**
     * Null when the response has no course_list; the getter returns this list itself.
     */
    private ArrayList<CompanyCourseInfo> course_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public ArrayList<CompanyCourseInfo> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(ArrayList<CompanyCourseInfo> course_list) {
        this.course_list = course_list;
    }
}
