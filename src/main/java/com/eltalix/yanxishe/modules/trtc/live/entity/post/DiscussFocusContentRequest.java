package com.eltalix.yanxishe.modules.trtc.live.entity.post;

/**
 * Sets the subtitle (the discussion's focus) of a room.
 */
public class DiscussFocusContentRequest {

    private int room_id;

    private String subtitle;

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
