/*
 * Request body for UserApi.followUser, carrying the target user id, a cancel string, and the scene
 * id and scene type the follow happens in. It extends BasePost, so any base fields travel with it.
 * FOLLOWED and CANCLE_FOLLOWED are non-final static strings holding "0" and "1".
 */
package com.eltalix.yanxishe.modules.p2plive;

import com.eltalix.yanxishe.base.BasePost;

public class FollowBean extends BasePost {

    private String cancel;
    private String dest_user_id;
    public static String FOLLOWED = "0";
    public static String CANCLE_FOLLOWED = "1";

    /**
     * 场景id
     */
    private String follow_scene_id;
    /**
     * 场景id类型
     */
    private int follow_scene_type;

    public String getCancel() {
        return cancel;

    }

    public String getDest_user_id() {
        return dest_user_id;
    }

    public String getFollow_scene_id() {
        return follow_scene_id;
    }

    public int getFollow_scene_type() {
        return follow_scene_type;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setDest_user_id(String dest_user_id) {
        this.dest_user_id = dest_user_id;
    }

    public void setFollow_scene_id(String follow_scene_id) {
        this.follow_scene_id = follow_scene_id;
    }

    public void setFollow_scene_type(int follow_scene_type) {
        this.follow_scene_type = follow_scene_type;
    }
}
