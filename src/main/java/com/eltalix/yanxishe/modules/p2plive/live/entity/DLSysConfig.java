/*
 * Suggested choices for a discussion: range arrays for duration and group size, default values for
 * both, and whether to continue the last discussion.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * 系统建议选择
 */
public class DLSysConfig implements Serializable {

    /**
     * Each range is expected as a two-element array, lowest value first, as generalDefaltConfig
     * fills it. The getters and setters pass the array reference through without copying, so
     * changing an element changes this config.
     */
    int[] discuss_duration_range; //时长范围
    int[] discuss_user_num_range; //人数范围
    // 默认值
    int defaultDurationValue; //默认分钟数
    int defaultUserNumValue; //默认人数
    // 默认值
    boolean defaultIsLastDiscuss; //是否衔接上次讨论

    public int getDefaultDurationValue() {
        return defaultDurationValue;
    }

    public int getDefaultUserNumValue() {
        return defaultUserNumValue;
    }

    public int[] getDiscuss_duration_range() {
        return discuss_duration_range;
    }

    public int[] getDiscuss_user_num_range() {
        return discuss_user_num_range;
    }

    public boolean isDefaultIsLastDiscuss() {
        return defaultIsLastDiscuss;
    }

    public void setDefaultDurationValue(int defaultDurationValue) {
        this.defaultDurationValue = defaultDurationValue;
    }

    public void setDefaultIsLastDiscuss(boolean defaultIsLastDiscuss) {
        this.defaultIsLastDiscuss = defaultIsLastDiscuss;
    }

    public void setDefaultUserNumValue(int defaultUserNumValue) {
        this.defaultUserNumValue = defaultUserNumValue;
    }

    public void setDiscuss_duration_range(int[] discuss_duration_range) {
        this.discuss_duration_range = discuss_duration_range;
    }

    public void setDiscuss_user_num_range(int[] discuss_user_num_range) {
        this.discuss_user_num_range = discuss_user_num_range;
    }
}
