/*
 * Response telling which discussion room the user is bound to: a status code, the bound room id
 * and a live discussion id. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * @func:用户绑定讨论组状态
 */
public class DLUserState extends BaseNetData {
    /**
     * A raw code passed through unchanged; this class gives no meaning to its values.
     */
    int user_bind_status_code;
    //用户绑定的讨论组id
    String room_id;
    String live_discuss_id;

    public String getLive_discuss_id() {
        return live_discuss_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getUser_bind_status_code() {
        return user_bind_status_code;
    }

    public void setLive_discuss_id(String live_discuss_id) {
        this.live_discuss_id = live_discuss_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUser_bind_status_code(int user_bind_status_code) {
        this.user_bind_status_code = user_bind_status_code;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
