/*
 * Holds an interaction id and a viewpoint code for a post extending BasePost; the two constants
 * name the viewpoint values the rest of the code works with.
 */
package com.eltalix.yanxishe.modules.course.live.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * 交互 - 观点 - 赞同&抬杠
 */
public class InteractViewPointPost extends BasePost {
    /**
     * 赞同
     */
    public static final int VIEWPOINT_AGREE = 1;

    /**
     * 抬杠
     */
    public static final int VIEWPOINT_DISAGREE = 2;

    private int interact_id;
    /**
     * Stays 0 until set; setViewpoint stores any int, not only VIEWPOINT_AGREE or
     * VIEWPOINT_DISAGREE.
     */
    private int viewpoint;

    public int getInteract_id() {
        return interact_id;
    }

    public int getViewpoint() {
        return viewpoint;
    }

    public void setInteract_id(int interact_id) {
        this.interact_id = interact_id;
    }

    public void setViewpoint(int viewpoint) {
        this.viewpoint = viewpoint;
    }
}
