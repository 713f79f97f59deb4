/*
 * Paged-list response for study plan cards. getList hands plan_node_card to the BaseNetListData
 * base, and hasMoreData always returns false, so the list is a single page. total_num is kept as a
 * string.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyStudyPlanListBean extends BaseNetListData<CompanyStudyPlanBean> {

    private String total_num;


    /**
     * getList and getPlan_node_card return this same list object, so a change made through one
     * shows up in the other.
     */
    private ArrayList<CompanyStudyPlanBean> plan_node_card;


    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public List<CompanyStudyPlanBean> getList() {
        return plan_node_card;
    }


    public ArrayList<CompanyStudyPlanBean> getPlan_node_card() {
        return plan_node_card;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setPlan_node_card(ArrayList<CompanyStudyPlanBean> plan_node_card) {
        this.plan_node_card = plan_node_card;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}
