/*
 * Carries a learning-history response: a page title and a list of course beans, with getters,
 * setters and a debug toString. hasMoreData always returns false, whatever the list holds, so a
 * response never reports further data.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyLearnHistoryBean;

import java.util.ArrayList;

/**
 * 企业学习历史 数据类
 */
public class HDCompanyLearnHistoryNetData extends BaseNetData {

    /**
     * 页面标题
     */
    private String page_title;
    /**
     * May be null when never set; the getter returns this list itself, not a copy.
     */
    private ArrayList<HDCompanyLearnHistoryBean> course_list;

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public ArrayList<HDCompanyLearnHistoryBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(ArrayList<HDCompanyLearnHistoryBean> course_list) {
        this.course_list = course_list;
    }

    @Override
    public String toString() {
        return "HDCompanyLearnHistoryNetData{" +
                "page_title='" + page_title + '\'' +
                ", course_list=" + course_list +
                '}';
    }

    /**
     * Fixed false, independent of course_list size, so an empty or full list alike reports no more
     * data.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
