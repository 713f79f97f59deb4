/*
 * Request body for leaving a room. The room id is set at construction and can be replaced later,
 * and both times it is stored as a decimal string.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 退出房间请求
 *
 */

public class ExitRoomReqeust implements Serializable {

    /**
     * 直播间id
     */
    String room_id;

    public ExitRoomReqeust(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }
}
