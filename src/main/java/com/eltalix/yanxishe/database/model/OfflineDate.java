/*
 * Holds one record as plain fields with getters and setters. Each record is tied to a video and a
 * course by string ids, with two int flags, a duration, an action time and an action type string;
 * toString lists every field.
 */
package com.eltalix.yanxishe.database.model;

public class OfflineDate extends BaseModel {

    /**
     * The flags are stored as ints, and the setters accept any value without checking it.
     */
    private int is_front;
    private int is_audio;
    private int duration;
    private int action_time;
    private String video_id;
    private String course_id;
    private String action_type;

    public int getIs_front() {
        return is_front;
    }

    public void setIs_front(int is_front) {
        this.is_front = is_front;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAction_time() {
        return action_time;
    }

    public void setAction_time(int action_time) {
        this.action_time = action_time;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    /**
     * Int fields print bare, while string fields are wrapped in single quotes, so a null id prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "OfflineDate{" +
                "is_front=" + is_front +
                ", is_audio=" + is_audio +
                ", duration=" + duration +
                ", action_time=" + action_time +
                ", video_id='" + video_id + '\'' +
                ", course_id='" + course_id + '\'' +
                ", action_type='" + action_type + '\'' +
                '}';
    }
}
