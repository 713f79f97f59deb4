/*
 * Request body with a room id, a user id and a cancel flag. The flag is kept as the string "1" for
 * true and "0" for false, and the room id as a decimal string.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

public class PptPermissonRequest implements Serializable {

    String cancel;
    String room_id;

    String flip_uid;

    public void setCancel(boolean isCancel) {
        this.cancel = isCancel ? "1" : "0";
    }

    public void setFlip_uid(String flip_uid) {
        this.flip_uid = flip_uid;
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }
}
