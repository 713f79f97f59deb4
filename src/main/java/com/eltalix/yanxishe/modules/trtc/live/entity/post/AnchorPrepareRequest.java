/*
 * Request body carrying a single room id, which the constructor turns from an int into its decimal
 * string.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

public class AnchorPrepareRequest implements Serializable {

    /**
     * 直播间id
     */
    String room_id;

    public AnchorPrepareRequest(int roomId) {
        room_id = String.valueOf(roomId) ;
    }
}
