package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * 邀请卡片: title and button text (may hold <b>…</b> parts); jump_type 1 invite, 2 ravioli, 3 the
 * spread h5 page.
 */
public class CourseInvite implements Serializable {

    private String title;
    private String button;
    private int jump_type;
    private String spread_h5_url;

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getSpread_h5_url() {
        return spread_h5_url;
    }
}
