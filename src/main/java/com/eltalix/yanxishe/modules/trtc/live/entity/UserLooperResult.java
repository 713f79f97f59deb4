/*
 * Carries three sequence counters from the server, for content configuration, topic status and
 * stage, plus an interval value, as plain fields with getters and setters. hasMoreData always
 * answers false. Unset fields read as 0.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

public class UserLooperResult extends BaseNetData {
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * 内容的配置变更seq number
     */
    int global_seq_no;
    //话题状态变化seq
    int status_seq;
    //分段的seq
    int stage_seq;
    int interval;

    public int getGlobal_seq_no() {
        return global_seq_no;
    }

    public int getInterval() {
        return interval;
    }

    public int getStage_seq() {
        return stage_seq;
    }

    public int getStatus_seq() {
        return status_seq;
    }

    public void setGlobal_seq_no(int global_seq_no) {
        this.global_seq_no = global_seq_no;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStage_seq(int stage_seq) {
        this.stage_seq = stage_seq;
    }

    public void setStatus_seq(int status_seq) {
        this.status_seq = status_seq;
    }
}
