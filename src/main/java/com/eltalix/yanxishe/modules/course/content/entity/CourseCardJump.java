package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * Where the "more" part of a course card title leads: jump_type 1 shows the countdown to
 * expire_ts (seconds), 2 enrolment, 3 premiere list, 4 recommend list, 6 router_url.
 */
public class CourseCardJump implements Serializable {
    private int jump_type;
    private long expire_ts;
    private String router_url;

    public int getJump_type() {
        return jump_type;
    }

    public long getExpire_ts() {
        return expire_ts;
    }

    public String getRouter_url() {
        return router_url;
    }
}
