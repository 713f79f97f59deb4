/*
 * Request body naming the room, the activity and the user whose speaking is to be ended. The int
 * ids are stored as decimal strings through their setters, while the user id is kept exactly as
 * given.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

public class EndOtherUserLivingRequest implements Serializable {
    /**
     * 直播间ID
     */
    String room_id;
    /**
     * 活动id
     */
    String act_id;
    /**
     * 被结束发言的userId
     */
    String speak_uid;

    public String getAct_id() {
        return act_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSpeak_uid() {
        return speak_uid;
    }

    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setSpeak_uid(String userId) {
        this.speak_uid = userId;
    }

}
