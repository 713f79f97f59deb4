/*
 * Holds two string fields, dm_id and user_id, as a BasePost request body; each stays null until
 * its setter runs, and the getters return it unchanged.
 */
package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class BarrageLikePost extends BasePost {
    private String dm_id;//弹幕id
    private String user_id;//用户id

    public String getDm_id() {
        return dm_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDm_id(String dm_id) {
        this.dm_id = dm_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
