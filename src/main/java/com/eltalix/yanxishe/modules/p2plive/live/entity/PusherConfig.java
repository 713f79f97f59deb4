package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The push address a linking audience member gets, with the id of that link.
 */
public class PusherConfig extends BaseNetData {

    private String rtmp_push_url;

    private long launch_id;

    public String getRtmp_push_url() {
        return rtmp_push_url;
    }

    public long getLaunch_id() {
        return launch_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
