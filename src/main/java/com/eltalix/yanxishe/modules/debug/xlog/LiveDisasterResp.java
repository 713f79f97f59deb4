/*
 * Plain event object built on BaseEvent that carries a course id, a user id and two integer
 * defaults, default_play and default_index, through getters and setters with no logic of its own.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import com.eltalix.broadcast.BaseEvent;

/**
 * 视频切换默认值
 */

public class LiveDisasterResp extends BaseEvent {

    private int default_play;

    private int default_index;

    private String course_id;

    private String uid;

    public String getCourse_id() {
        return course_id;
    }

    public int getDefault_index() {
        return default_index;
    }

    public int getDefault_play() {
        return default_play;
    }

    public String getUid() {
        return uid;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    public void setDefault_play(int default_play) {
        this.default_play = default_play;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
