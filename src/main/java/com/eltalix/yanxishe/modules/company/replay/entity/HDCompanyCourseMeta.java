/*
 * Extends BDCourse with the company course's display fields: score, two cover images, play state,
 * a school timestamp and the teacher's head image. Each field is read and written only through
 * plain accessors, with no derived values.
 */
package com.eltalix.yanxishe.modules.company.replay.entity;

import com.eltalix.yanxishe.comdata.BDCourse;

public class HDCompanyCourseMeta extends BDCourse {
    /**
     * Primitive float, so the score reads as 0 when it was never set.
     */
    private float course_score;
    /**
     * 封面图
     */
    private String cover_image;
    /**
     * 封面图1x2
     */
    private String cover_image_1x2;
    /**
     * 播放状态
     */
    private String play_stat;
    /**
     * Boxed Long, so a missing timestamp stays null; unboxing it into a long would throw a
     * NullPointerException.
     */
    private Long school_timestamp;
    private String teacher_head_image;

    public float getCourse_score() {
        return course_score;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getCover_image_1x2() {
        return cover_image_1x2;
    }

    public String getPlay_stat() {
        return play_stat;
    }

    public Long getSchool_timestamp() {
        return school_timestamp;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setCover_image_1x2(String cover_image_1x2) {
        this.cover_image_1x2 = cover_image_1x2;
    }

    public void setPlay_stat(String play_stat) {
        this.play_stat = play_stat;
    }

    public void setSchool_timestamp(Long school_timestamp) {
        this.school_timestamp = school_timestamp;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }
}
