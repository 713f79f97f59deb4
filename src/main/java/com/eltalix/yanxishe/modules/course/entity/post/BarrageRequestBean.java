/*
 * Carries the content, course id, video id and a float time for one barrage entry as a BasePost
 * request body. It can be built empty and filled through setters, or filled in one step by the
 * four-argument constructor. toString prints every field for logging.
 */
package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class BarrageRequestBean extends BasePost {

    private String content;
    private String course_id;
    private String video_id;
    /**
     * Float time of the entry; it stays 0.0 when the no-argument constructor is used and
     * setDm_time is never called.
     */
    private float dm_time;

    public  BarrageRequestBean(){}

    public BarrageRequestBean(String content, String course_id,String video_id, float dm_time) {
        this.content = content;
        this.course_id = course_id;
        this.video_id = video_id;
        this.dm_time = dm_time;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_id() {
        return course_id;
    }

    public float getDm_time() {
        return dm_time;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDm_time(float dm_time) {
        this.dm_time = dm_time;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @Override
    public String toString() {
        // dm_time is quoted like the string fields, so a value of 12.5 prints as dm_time='12.5'.
        return "BarrageRequestBean{" +
                "content='" + content + '\'' +
                ", course_id='" + course_id + '\'' +
                ", video_id='" + video_id + '\'' +
                ", dm_time='" + dm_time + '\'' +
                '}';
    }
}
