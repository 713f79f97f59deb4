/*
 * Request body holding only a room id, stored as the decimal string of an int.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 举手发言请求
 *
 */

public class HandsSpeakRequest implements Serializable {

    String room_id;

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }
}
