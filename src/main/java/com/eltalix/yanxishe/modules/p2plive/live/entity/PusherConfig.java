package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * The push address a linking audience member gets, with the id of that link.
 */
public class PusherConfig implements Serializable {

    private String rtmp_push_url;

    private String launch_id;

    public String getRtmp_push_url() {
        return rtmp_push_url;
    }

    public String getLaunch_id() {
        return launch_id;
    }
}
