/*
 * A mutable holder for one tips string, which stays null until setTips is called.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

/**
 * 作业列表没有回答时显示的提示行。
 */
public class TaskNoExcellentData {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
