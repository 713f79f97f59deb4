/*
 * Carries a full list of plan stages with an integer position; hasMoreData always returns false,
 * so the list is treated as complete in one response.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

public class HDCompanyPlanStageList extends BaseNetData {

    private ArrayList<HDCompanyPlanStageDetail> phase_list;
    /**
     * Stored as given, with no check against the length of phase_list.
     */
    private int phase_pos;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public ArrayList<HDCompanyPlanStageDetail> getPhase_list() {
        return phase_list;
    }

    public int getPhase_pos() {
        return phase_pos;
    }

    public void setPhase_list(ArrayList<HDCompanyPlanStageDetail> phase_list) {
        this.phase_list = phase_list;
    }

    public void setPhase_pos(int phase_pos) {
        this.phase_pos = phase_pos;
    }

}
