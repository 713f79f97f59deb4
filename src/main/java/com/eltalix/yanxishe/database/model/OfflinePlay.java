/*
 * Holds one offline playback event: course and video ids, action type and time, a reported and a
 * true duration, a video type code, and audio and front flags stored as ints. It extends
 * BaseModel. Its String getters return "" instead of null.
 */
package com.eltalix.yanxishe.database.model;

public class OfflinePlay extends BaseModel {
    /**
     * There is a getter but no setter, so this class only reads the id.
     */
    private int id;
    /**
     * These type codes are static and not final, so other code can reassign them.
     */
    public static int VIDEO_TYPE_NORMAL = 1;
    public static int VIDEO_TYPE_SHORT_VIDEO = 3;
    private int video_type;
    private String course_id;
    /**
     * Unlike CourseRecommendModel, the action time here is an int.
     */
    private int action_time;
    private int duration;
    private String video_id;
    private String action_type;
    /**
     * is_audio and is_front are int flags. They are stored and returned without any range check.
     */
    private int is_audio;

    private int is_front;

    /**
     * trueDuration is kept apart from duration, so the two values can differ for the same event.
     */
    private int trueDuration;

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    /**
     * The getters for course_id, video_id and action_type map null to "" so callers can compare
     * strings without a null check.
     */
    public String getCourse_id() {
        if (course_id == null) {
            return "";
        }
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getAction_time() {
        return action_time;
    }

    public void setAction_time(int action_time) {
        this.action_time = action_time;
    }

    public int getTrueDuration() {
        return trueDuration;
    }

    public void setTrueDuration(int trueDuration) {
        this.trueDuration = trueDuration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideo_id() {
        if (video_id == null) {
            return "";
        }
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getAction_type() {
        if (action_type == null) {
            return "";
        }
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }

    public int getIs_front() {
        return is_front;
    }

    public void setIs_front(int is_front) {
        this.is_front = is_front;
    }

    public int getId() {
        return id;
    }
}
