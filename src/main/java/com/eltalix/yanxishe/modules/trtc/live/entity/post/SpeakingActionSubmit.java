/*
 * Request body that opens or closes a speaking channel, tagging the caller with a role code
 * derived from two ints.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 上下麦配置请求
 *
 */

public class SpeakingActionSubmit implements Serializable {

    String room_id;
    /**
     * 活动id
     */
    String act_id;

    /**
     * 1：开启通道
     * 0：关闭通道
     */
    String state;

    /**
     * 角色类型[0：默认没有角色 1：主持人 2：助教]
     */
    String role_type;


    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    /**
     * Only type 5 yields a role: role 2 gives "1" (host), role 1 gives "2" (assistant), and any
     * other role gives "0". For example, type 5 with role 2 gives "1", and type 3 with role 2
     * gives "0".
     */
    public void setRole_type(int type, int role) {
        if (5 == type) {
            if (2 == role) {
                role_type = "1";
            } else if (1 == role) {
                role_type = "2";
            } else {
                role_type = "0";
            }
        } else {
            role_type = "0";
        }
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * true becomes "1" and false becomes "0", the two values the state field documents.
     */
    public void setSpeakingChannelOpen(boolean isOpened) {
        this.state = isOpened ? "1" : "0";
    }
}
