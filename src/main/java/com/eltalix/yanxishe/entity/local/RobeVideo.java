package com.eltalix.yanxishe.entity.local;

import java.io.Serializable;

/**
 * A video taken from another app's share (the course it opens, the sharer's union id, its kind).
 */
public class RobeVideo implements Serializable {

    private String course_id;
    private String unionid;
    private String type;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
