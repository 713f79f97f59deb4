package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * Tip row of the course list: its wording (may hold <b>…</b> parts, the link to url) and the action of its
 * label, jump_type 1/5 join yxs, 3/6 join cxy, 2/4 the yxs/cxy spread page.
 */
public class CourseListTip implements Serializable {
    private String tip_wording;
    private String url;
    private int jump_type;

    public String getTip_wording() {
        return tip_wording;
    }

    public String getUrl() {
        return url;
    }

    public int getJump_type() {
        return jump_type;
    }
}
