/*
 * Network result holding a page of study plans, extending BaseNetData.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.List;

/**
 * @description 计划学习的entity解析
 */
public class StudyPlanData extends BaseNetData {

    List<StudyPlan> plan_list;

    public List<StudyPlan> getPlan_list() {
        return plan_list;
    }

    public void setPlan_list(List<StudyPlan> plan_list) {
        this.plan_list = plan_list;
    }

    /**
     * Reports more data whenever ArrayUtils.isListEmpty says plan_list is not empty, so a page
     * with zero plans returns false.
     */
    @Override
    public boolean hasMoreData() {
        return !ArrayUtils.isListEmpty(plan_list);
    }
}
