/*
 * Describes one weekly review card: its description line, view point tips, a short first line, the
 * week id and whether the card can be opened. The string getters return an empty string for null.
 */
package com.eltalix.yanxishe.modules.training.entity;

import java.io.Serializable;

/**
 * 回顾
 */

public class TrainingReviewInfo implements Serializable {
//    像"第1周的本周总结"这样的一行描述
    String week_desc;
    //    点评的内容
    String view_point_tips;
    //卡片能否被点击打开
    int enable_edit;
    //第一行名字
    String view_point_breviary;
    //周id
    int week_id;
    /**
     * Set only through its setter here; nothing in this class derives it from the other fields.
     */
    int localIndex;

    public int getLocalIndex() {
        return localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public String getWeek_desc() {
        return week_desc == null ? "" : week_desc;
    }

    public void setWeek_desc(String week_desc) {
        this.week_desc = week_desc;
    }

    public String getView_point_tips() {
        return view_point_tips == null ? "" : view_point_tips;
    }

    public void setView_point_tips(String view_point_tips) {
        this.view_point_tips = view_point_tips;
    }

    /**
     * Only 1 allows the card to be opened; 0 or any other value gives false.
     */
    public boolean isEnableEdit() {
        return enable_edit == 1;
    }

    public void setEnable_edit(int enable_edit) {
        this.enable_edit = enable_edit;
    }

    public String getView_point_breviary() {
        return view_point_breviary == null ? "" : view_point_breviary;
    }

    public void setView_point_breviary(String view_point_breviary) {
        this.view_point_breviary = view_point_breviary;
    }

    public int getWeek_id() {
        return week_id;
    }

    public void setWeek_id(int week_id) {
        this.week_id = week_id;
    }
}
