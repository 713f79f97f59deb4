package com.eltalix.yanxishe.modules.coin.bean.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Asks for the coins of one action (obtain_type, e.g. "watch_live"), for a user and the object
 * the action was on.
 */
public class CoinGetPost extends BasePost {
    private String uid;
    private String obtain_type;
    private String obj_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getObtain_type() {
        return obtain_type;
    }

    public void setObtain_type(String obtain_type) {
        this.obtain_type = obtain_type;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }
}
