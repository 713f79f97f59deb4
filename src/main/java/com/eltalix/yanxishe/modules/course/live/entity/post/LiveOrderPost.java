package com.eltalix.yanxishe.modules.course.live.entity.post;

import com.google.gson.JsonObject;
import com.eltalix.yanxishe.base.BasePost;

/**
 * Body of a live-course booking: the server's booking parameters (bespeak_obj) or a course id,
 * and the phone number the reminder goes to.
 */
public class LiveOrderPost extends BasePost {
    private String course_id;
    private JsonObject bespeak_obj;
    private String pid;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public JsonObject getBespeak_obj() {
        return bespeak_obj;
    }

    public void setBespeak_obj(JsonObject bespeak_obj) {
        this.bespeak_obj = bespeak_obj;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
