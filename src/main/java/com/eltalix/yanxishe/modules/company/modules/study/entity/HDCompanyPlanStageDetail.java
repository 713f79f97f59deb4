/*
 * Describes one stage of a plan: its status as both text and an integer code, its date, title,
 * owning plan id and mission list, all exposed through plain accessors. The class is Serializable,
 * so writing it also writes each mission in mission_list, and that element type must be
 * Serializable for this to succeed.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HDCompanyPlanStageDetail implements Serializable {
    private String phase_status;
    /**
     * Set separately from phase_status; no setter keeps the text and the code in step.
     */
    private int phase_status_code;
    private String phase_date;
    private String plan_id;
    private ArrayList<HDCompanyPlanMissionInfo> mission_list;
    private String phase_title;

    public ArrayList<HDCompanyPlanMissionInfo> getMission_list() {
        return mission_list;
    }

    public String getPhase_date() {
        return phase_date;
    }

    public String getPhase_status() {
        return phase_status;
    }

    public int getPhase_status_code() {
        return phase_status_code;
    }

    public String getPhase_title() {
        return phase_title;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setMission_list(ArrayList<HDCompanyPlanMissionInfo> mission_list) {
        this.mission_list = mission_list;
    }

    public void setPhase_date(String phase_date) {
        this.phase_date = phase_date;
    }

    public void setPhase_status(String phase_status) {
        this.phase_status = phase_status;
    }

    public void setPhase_status_code(int phase_status_code) {
        this.phase_status_code = phase_status_code;
    }

    public void setPhase_title(String phase_title) {
        this.phase_title = phase_title;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }
}
