/*
 * Collects the semester, course, node, part and video ids of a watched video with the progress and
 * client time, all as strings set one at a time; there are no getters, and toString prints every
 * field.
 */
package com.eltalix.yanxishe.modules.college.entity.post;

import java.io.Serializable;

/**
 * Body of the watch-progress report (CourseApi.updateVideoProgress): progress in seconds, client
 * time in epoch seconds.
 */
public class PostVideoProgress implements Serializable {
    /**
     * Epoch seconds as a string, so a value from System.currentTimeMillis() must be divided by
     * 1000 first.
     */
    private String client_time;
    private String course_id;
    private String node_id;
    private String part_id;
    private String video_id;
    /**
     * Seconds watched, kept as a string, e.g. "95" for 1:35.
     */
    private String progress;
    private String semester_id;

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    @Override
    public String toString() {
        return "PostVideoProgress{course_id=" + course_id + ", node_id=" + node_id + ", part_id=" + part_id
                + ", video_id=" + video_id + ", progress=" + progress + ", semester_id=" + semester_id
                + ", client_time=" + client_time + '}';
    }
}
