package com.eltalix.yanxishe.entity;

/**
 * 班级目标
 */
public class ClassTarget {

    private String course_object;
    private String behavior_object;

    public String getCourse_object() {
        return course_object;
    }

    public String getBehavior_object() {
        return behavior_object;
    }
}
