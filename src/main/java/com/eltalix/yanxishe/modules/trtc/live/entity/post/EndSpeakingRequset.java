/*
 * Request body with a room id and an activity id. The setters accept ints and store their decimal
 * strings, and the getters return those strings, which stay null until the matching setter runs.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

public class EndSpeakingRequset implements Serializable {
    /**
     * 直播间ID
     */
    String room_id;
    /**
     * 活动id
     */
    String act_id;

    public String getAct_id() {
        return act_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }
}
