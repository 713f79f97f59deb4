/*
 * Holds one teacher entry, with name, head image and position as Strings plus an int reward count,
 * each with a getter and setter, and a toString built by string concatenation.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * Serializable with three String fields and a count, so it needs no extra serialization work.
 * Every String field stays null until set and prints as null.
 */
public class RewardTeacher implements Serializable{
    private String teacher_name;
    private String teacher_head_image;
    /**
     * Free text; nothing here checks or formats it.
     */
    private String teacher_position;
    /**
     * Defaults to 0 when unset, so a teacher whose count was never set reads as having zero
     * rewards.
     */
    private int reward_count;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public String getTeacher_position() {
        return teacher_position;
    }

    public void setTeacher_position(String teacher_position) {
        this.teacher_position = teacher_position;
    }

    /**
     * Returns the stored int directly, where 0 means either unset or explicitly zero.
     */
    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    @Override
    public String toString() {
        return "RewardTeacher{" +
                "teacher_name='" + teacher_name + '\'' +
                ", teacher_head_image='" + teacher_head_image + '\'' +
                ", teacher_position='" + teacher_position + '\'' +
                '}';
    }
}
