/*
 * Holds a page title and an ArrayList of course-with-learn beans as a single, non-paged result,
 * with a toString for logging.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyCourseWithLearnBean;

import java.util.ArrayList;

public class HDCompanyCourseWithLearnNetData extends BaseNetData {
    private ArrayList<HDCompanyCourseWithLearnBean> course_list;
    private String page_title;

    public ArrayList<HDCompanyCourseWithLearnBean> getCourse_list() {
        return course_list;
    }

    public String getPage_title() {
        return page_title;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setCourse_list(ArrayList<HDCompanyCourseWithLearnBean> course_list) {
        this.course_list = course_list;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    /**
     * The label printed is HDCompanyLearnHistoryNetData, not this class name, so search logs for
     * that text; course_list goes through the list's own toString, and a null list prints
     * course_list=null.
     */
    @Override
    public String toString() {
        return "HDCompanyLearnHistoryNetData{" +
                "page_title='" + page_title + '\'' +
                ", course_list=" + course_list +
                '}';
    }
}
