/*
 * Request body for toggling video upstream in a room. The activity id comes in as an int and the
 * room id already as a string, and the video flag is stored as 1 or 0.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

public class LiveModeSwitchRequest implements Serializable {

    String room_id;

    String act_id;

    /*
    1：开启视频上行
    0：关闭视频上行
     */
    int is_video_push;

    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setVideoPush(boolean isVideoOpen) {
        this.is_video_push = isVideoOpen ? 1 : 0;
    }
}
