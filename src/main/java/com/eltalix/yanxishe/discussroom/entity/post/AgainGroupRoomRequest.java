/*
 * Holds one String field, live_id, which is read and written only through its getter and setter,
 * and the class is Serializable.
 */
package com.eltalix.yanxishe.discussroom.entity.post;

import java.io.Serializable;

/**
 * 重新分组的时候传递的房间号
 *
 */
public class AgainGroupRoomRequest implements Serializable {

    private String live_id;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}
