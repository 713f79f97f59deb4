/*
 * Serializable record of a camp: its name, inst task id, excellence flag and bound task id. Values
 * are stored and returned exactly as set. is_excellent has no range check, so any int besides 0
 * and 1 passes through.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeSourceCampInfo implements Serializable {

    /**
     * 训练营名字
     */
    private String camp_name;
    /**
     * 训练营期次id
     */
    private int inst_task_id;
    /**
     * 0否，1是，标识是否是优秀训练营
     */
    private int is_excellent;
    /**
     * 绑定的训练营小节id
     */
    private int task_id;

    public String getCamp_name() {
        return camp_name;
    }

    public int getInst_task_id() {
        return inst_task_id;
    }

    public int getIs_excellent() {
        return is_excellent;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setInst_task_id(int inst_task_id) {
        this.inst_task_id = inst_task_id;
    }

    public void setIs_excellent(int is_excellent) {
        this.is_excellent = is_excellent;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
