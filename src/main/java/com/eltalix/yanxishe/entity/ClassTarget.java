/*
 * Read-only holder for a class target: the course and behavior objects, title, text, reward,
 * whether it is achieved and a description of that.
 */
package com.eltalix.yanxishe.entity;

/**
 * 班级目标
 */
public class ClassTarget {

    private String course_object;
    private String behavior_object;
    private String title;
    private String content;
    private String reward;
    /**
     * An int flag; the text explaining it is kept in achieve_desc.
     */
    private int is_achieve;
    private String achieve_desc;

    public String getCourse_object() {
        return course_object;
    }

    public String getBehavior_object() {
        return behavior_object;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReward() {
        return reward;
    }

    public int getIs_achieve() {
        return is_achieve;
    }

    public String getAchieve_desc() {
        return achieve_desc;
    }
}
