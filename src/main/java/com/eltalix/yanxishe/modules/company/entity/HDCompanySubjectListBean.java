/*
 * Response for a subject list: a page title plus a list of CompanyStudyPlanBean, the same element
 * type that CompanyStudyPlanListBean uses. hasMoreData always returns false. This class extends
 * BaseNetData rather than BaseNetListData.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;

import java.util.ArrayList;

public class HDCompanySubjectListBean extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Null when the response has no list; getList returns it directly.
     */
    private ArrayList<CompanyStudyPlanBean> list;
    private String page_title;

    public ArrayList<CompanyStudyPlanBean> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyStudyPlanBean> list) {
        this.list = list;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }
}
