/*
 * Holds one watch-progress report for a course video: the fields of HDCompanyPushWatchProgress
 * plus a scene id, filled through setters on top of BasePost. Every field starts as null except
 * classId, which starts at 0. getShort_flag is the only getter that turns null into an empty
 * string, so code reading the other getters must handle null, including getScene_id.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class PushWatchProgress extends BasePost {

    /**
     * Public, static and not final, so one reassignment changes it for all readers. It is a
     * distinct field from the same-named one in HDCompanyPushWatchProgress, and changing one
     * leaves the other as it was.
     */
    public static String VIDEO_SHORT_FLAG = "1";

    private int classId;
    private String course_id;

    private String video_id ;
    /** 视频时间点 */
    private String progress ;
    private String in_audio ;
    private String client_time ;

    private String short_flag;

    private String sku_mode;

    private String scene_id;


    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }



    public int getClassId() {
        return classId;
    }

    public String getClient_time() {
        return client_time;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getIn_audio() {
        return in_audio;
    }

    public String getProgress() {
        return progress;
    }

    public String getShort_flag() {
        return short_flag == null ? "" : short_flag;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setIn_audio(String in_audio) {
        this.in_audio = in_audio;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setShort_flag(String short_flag) {
        this.short_flag = short_flag;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @Override
    public String toString() {
        // Prints only the six string fields listed here, so classId, sku_mode and scene_id never
        // appear in the output even when they are set.
        return "PushWatchProgress{" +
                "course_id='" + course_id + '\'' +
                ", video_id='" + video_id + '\'' +
                ", progress='" + progress + '\'' +
                ", in_audio='" + in_audio + '\'' +
                ", client_time='" + client_time + '\'' +
                ", short_flag='" + short_flag + '\'' +
                '}';
    }
}
