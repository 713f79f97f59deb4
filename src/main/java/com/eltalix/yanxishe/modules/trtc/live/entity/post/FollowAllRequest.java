/*
 * Request body pairing a room id, converted from an int to a decimal string, with a list of user
 * ids held by reference rather than copied.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;
import java.util.List;

/**
 * 批量关注请求
 *
 */

public class FollowAllRequest implements Serializable {

    String room_id;
    List<String> uid_list;

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setUid_list(List<String> uid_list) {
        this.uid_list = uid_list;
    }
}
