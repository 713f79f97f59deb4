/*
 * Request body naming a room, set from an int as a decimal string, and the id of the user to
 * remove, stored as given.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 踢人
 *
 */

public class KickOutUserReqeust implements Serializable {

    String room_id;

    String kicked_uid;

    public void setKicked_uid(String kicked_uid) {
        this.kicked_uid = kicked_uid;
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }
}
