/*
 * Holds one mutable title string with a plain getter and setter; it is null until setTaskTitle is
 * called.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

/**
 * 作业列表的分组标题行（“我的作业”、“作业展示”）。
 */
public class TaskTitle {
    private String taskTitle;

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
