package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * One video of a room's material list: its id, name and play state (as the PPTs' play state: playing or not).
 */
public class MaterialVideo implements Serializable {

    private int video_id;

    private String name;

    private int play_state;

    public int getVideo_id() {
        return video_id;
    }

    public String getName() {
        return name;
    }

    public int getPlay_state() {
        return play_state;
    }
}
