package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;
import java.util.List;

/**
 * The likes sent to a self-streamed live since the last send: the room and the users who liked.
 */
public class LiveRoomPraise implements Serializable {

    private String sslive_id;

    private List<String> like_list;

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }

    public void setLike_list(List<String> like_list) {
        this.like_list = like_list;
    }
}
