/*
 * Carries a watch reward result: the counters yz_num, watch_ts, watch_num and has_watch_ts, a
 * toast type and a LiveToastInfo payload. toString renders all six fields on one line.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveRewardInfo implements Serializable {

    public static final int TOAST_TYPE_COMMON = 0;//正常
    /**
     * TOAST_TYPE_COMMON and TOAST_TYPE_ACT are the two named toast_type values. setToast_type
     * still accepts any int, and an unset field reads 0, which equals TOAST_TYPE_COMMON.
     */
    public static final int TOAST_TYPE_ACT = 1;
    /**
     * These four counters have package access, so code in this package can read or write them
     * without going through the accessors.
     */
    int yz_num;
    int watch_ts;
    int watch_num;
    int has_watch_ts;
    private int toast_type;
    private LiveToastInfo toast_info;

    public int getHas_watch_ts() {
        return has_watch_ts;
    }

    public LiveToastInfo getToast_info() {
        return toast_info;
    }

    public int getToast_type() {
        return toast_type;
    }

    public int getWatch_num() {
        return watch_num;
    }

    public int getWatch_ts() {
        return watch_ts;
    }

    public int getYz_num() {
        return yz_num;
    }

    public void setHas_watch_ts(int has_watch_ts) {
        this.has_watch_ts = has_watch_ts;
    }

    public void setToast_info(LiveToastInfo toast_info) {
        this.toast_info = toast_info;
    }

    public void setToast_type(int toast_type) {
        this.toast_type = toast_type;
    }

    public void setWatch_num(int watch_num) {
        this.watch_num = watch_num;
    }

    public void setWatch_ts(int watch_ts) {
        this.watch_ts = watch_ts;
    }

    public void setYz_num(int yz_num) {
        this.yz_num = yz_num;
    }

    @Override
    public String toString() {
        // toast_info is joined by string concatenation, so it prints null when absent and
        // otherwise uses LiveToastInfo's own toString.
        return "LiveRewardInfo{" +
                "yz_num=" + yz_num +
                ", watch_ts=" + watch_ts +
                ", watch_num=" + watch_num +
                ", has_watch_ts=" + has_watch_ts +
                ", toast_type=" + toast_type +
                ", toast_info=" + toast_info +
                '}';
    }
}
