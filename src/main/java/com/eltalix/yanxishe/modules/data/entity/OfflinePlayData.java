/*
 * A write-only record: it has setters and no getters, so its values leave the object only when it
 * is serialized.
 */
package com.eltalix.yanxishe.modules.data.entity;

import java.io.Serializable;

/**
 * One offline play record as it is uploaded: what was played, when, and how long (watch_info).
 */
public class OfflinePlayData implements Serializable {
    /**
     * Field names keep the snake_case form, and field-based serialization of this record carries
     * them as its keys.
     */
    private int action_time;
    private String action_type;
    private String course_id;
    private String video_id;
    private String video_type;
    /**
     * Stays null unless setWatch_info is called.
     */
    private OfflinePlayTime watch_info;

    public void setAction_time(int action_time) {
        this.action_time = action_time;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public void setWatch_info(OfflinePlayTime watch_info) {
        this.watch_info = watch_info;
    }
}
