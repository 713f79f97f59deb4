/*
 * Serializable holder for a page id, practice and answer ids, an inst task id, an int state and a
 * skuMode string. Accessors copy values straight through, so state reads 0 and skuMode reads null
 * until set.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeSkipInfo implements Serializable {

    private String pageId;
    private int practiceId;
    private int answerId;
    /**
     * 	inst_id_inst_task_id
     */
    private int instTaskId;
    /**
     * 0不解锁，1解锁
     */
    private int state;
    /**
     *
     * 解锁类型, 课程小节解锁标识（course: 课程; chapter: 小节; audit_inst: 试听; exp_inst: 体验课; ）
     */
    private String skuMode;

    public int getAnswerId() {
        return answerId;
    }

    public int getInstTaskId() {
        return instTaskId;
    }

    public String getPageId() {
        return pageId;
    }

    public int getPracticeId() {
        return practiceId;
    }

    /**
     * Returned unchanged; this class never checks the value against the modes listed in the field
     * note.
     */
    public String getSkuMode() {
        return skuMode;
    }

    public int getState() {
        return state;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setInstTaskId(int instTaskId) {
        this.instTaskId = instTaskId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setState(int state) {
        this.state = state;
    }
}
