/*
 * Holds a stage card's stage list together with an integer index, both set independently through
 * plain accessors.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HDCompanyPlanStageCardInfo  implements Serializable {

    /**
     * Not checked against phase_list, so an index of 5 is kept even when the list holds two
     * entries.
     */
    private int phase_index;
    private ArrayList<HDCompanyPlanStageDetail> phase_list;

    public int getPhase_index() {
        return phase_index;
    }

    public ArrayList<HDCompanyPlanStageDetail> getPhase_list() {
        return phase_list;
    }

    public void setPhase_index(int phase_index) {
        this.phase_index = phase_index;
    }

    public void setPhase_list(ArrayList<HDCompanyPlanStageDetail> phase_list) {
        this.phase_list = phase_list;
    }
}
