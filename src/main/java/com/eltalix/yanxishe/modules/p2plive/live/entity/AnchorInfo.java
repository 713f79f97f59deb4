package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * A pusher of a self-streamed live: the user, and the accelerated pull URL of their stream (playable when it has one).
 */
public class AnchorInfo implements Serializable {

    private String user_id;

    private String user_name;

    private String user_image;

    private String acc_pull_url;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getAcc_pull_url() {
        return acc_pull_url;
    }

    public boolean isPlayable() {
        return acc_pull_url != null && !acc_pull_url.isEmpty();
    }
}
