package com.eltalix.yanxishe.modules.share.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the mini-program share picture shows: the course title, cover, teacher, the program's
 * summary and invitation text, the address in its QR code and the cover's aspect ratio. Field
 * names are the JSON keys.
 */
public class MinAppInfo implements Serializable {

    private String title;
    private String cover_img;
    private String teacher_name;
    private String teacher_postion;
    private String wxapp_desc;
    private String invite_msg;
    private String url;
    private float aspect_ratio;
    private String short_url;
    private String study_desc;
    private List<String> highlight;
    private String start_time_str;

    public String getTitle() {
        return title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_postion() {
        return teacher_postion;
    }

    public String getWxapp_desc() {
        return wxapp_desc;
    }

    public String getInvite_msg() {
        return invite_msg;
    }

    public String getUrl() {
        return url;
    }

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public String getShort_url() {
        return short_url;
    }

    public String getStudy_desc() {
        return study_desc;
    }

    public List<String> getHighlight() {
        return highlight;
    }

    public String getStart_time_str() {
        return start_time_str;
    }
}
