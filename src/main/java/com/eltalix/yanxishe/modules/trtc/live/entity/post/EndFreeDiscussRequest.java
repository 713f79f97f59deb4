/*
 * Request body holding a room id and an activity id, both fixed at construction and stored as
 * decimal strings, so 42 becomes "42".
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

public class EndFreeDiscussRequest implements Serializable {

    /**
     * 直播间ID
     */
    String room_id;
    /**
     * 活动id
     */
    String act_id;

    public EndFreeDiscussRequest(int roomId, int actId) {
        room_id = String.valueOf(roomId) ;
        act_id = String.valueOf(actId);
    }
}
