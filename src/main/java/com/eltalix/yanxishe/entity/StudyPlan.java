/*
 * A read-only study plan for one course: a title, a role's name and image, days studied against
 * total days, and the task list, each with a getter and none with a setter.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 学习计划
 */
public class StudyPlan {

    private String course_id;
    private String title;
    private String role_name;
    private String role_image;
    /**
     * Both day counts are ints, so an absent value reads as 0 rather than null.
     */
    private int already_study_days;
    private int total_days;
    /**
     * Stays null unless filled; getTask_list returns it as is.
     */
    private List<StudyPlanTask> task_list;

    public String getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_image() {
        return role_image;
    }

    public int getAlready_study_days() {
        return already_study_days;
    }

    public int getTotal_days() {
        return total_days;
    }

    public List<StudyPlanTask> getTask_list() {
        return task_list;
    }
}
