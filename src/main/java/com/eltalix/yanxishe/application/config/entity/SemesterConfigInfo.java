/*
 * Serializable holder for one activity-slot setting: a semester id, a tab label, an end timestamp
 * and a flag marking whether it is the config in use at launch.
 */
package com.eltalix.yanxishe.application.config.entity;

import java.io.Serializable;

/**
 * 活动栏位配置
 */
public class SemesterConfigInfo implements Serializable {
    /**
     * Fields are package-private and start at false, 0 and null until they are set.
     */
    boolean isCurrentLanuchConfig;//是否为当前启动配置
    int semester_id;                      //期id
    String tab_name;          //tab显示
    long deadline;                  //期结束时间戳

    public long getDeadline() {
        return deadline;
    }

    public int getSemester_id() {
        return semester_id;
    }

    public String getTab_name() {
        return tab_name;
    }

    public boolean isCurrentLanuchConfig() {
        return isCurrentLanuchConfig;
    }

    /**
     * The parameter drops the "is" prefix, but it writes the isCurrentLanuchConfig field.
     */
    public void setCurrentLanuchConfig(boolean currentLanuchConfig) {
        isCurrentLanuchConfig = currentLanuchConfig;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    /**
     * Prints all four fields for logging; tab_name is shown in quotes.
     */
    @Override
    public String toString() {
        return "SemesterConfigInfo{" +
                "isCurrentLanuchConfig=" + isCurrentLanuchConfig +
                ", semester_id=" + semester_id +
                ", tab_name='" + tab_name + '\'' +
                ", deadline=" + deadline +
                '}';
    }
}
