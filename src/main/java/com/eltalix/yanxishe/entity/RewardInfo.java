/*
 * Holds a teacher name, head image, reward id and assist wording, all as Strings, with accessors
 * and a toString.
 */
package com.eltalix.yanxishe.entity;

public class RewardInfo {
    private String teacher_name;
    /**
     * A String id, so "01" and "1" compare as different values.
     */
    private String reward_id;
    private String teacher_head_image;
    /**
     * Same field name as in RewardCheck and RewardData, but each class holds its own copy and
     * nothing here keeps them in step.
     */
    private String assist_wording;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public String getAssist_wording() {
        return assist_wording;
    }

    public void setAssist_wording(String assist_wording) {
        this.assist_wording = assist_wording;
    }

    @Override
    public String toString() {
        // Quotes every value, so unset fields print as 'null'.
        return "RewardInfo{" +
                "teacher_name='" + teacher_name + '\'' +
                ", reward_id='" + reward_id + '\'' +
                ", teacher_head_image='" + teacher_head_image + '\'' +
                ", assist_wording='" + assist_wording + '\'' +
                '}';
    }
}
