/*
 * Request body describing a stream event in a live session: the event code, live id, mic-link
 * anchor id, slide id and video id. Numeric ids and codes are stored as strings through the long
 * and int setters.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class LiveStreamEvent implements Serializable {
    /**
     * The event codes are final instance fields, not static, so they are read through an instance;
     * pass one of them to setEvent_type.
     */
    public final int EVENT_PUSH_MAIN = 1;
    public final int EVENT_END_MAIN = 6;
    public final int EVENT_PUSH_BRANCH = 2;
    public final int EVENT_END_BRANCH = 4;
    public final int EVENT_USER_QUIT = 3;
    public final int EVENT_PPT_PAGETRUNING = 5;
    public final int EVENT_VIDEO_PLAY = 7;

    String sslive_id;//直播ID
    String event_type;//事件类型
    String join_anchor_id;//连麦主播用户ID

    String pptimg_id;//PPT幻灯片ID
    String video_id;//视频的ID

    public String getVideo_id() {
        return video_id;
    }

    /**
     * Stores the code as text, so EVENT_PPT_PAGETRUNING (5) becomes "5".
     */
    public void setEvent_type(int event_type) {
        this.event_type = String.valueOf(event_type);
    }

    public void setJoin_anchor_id(long join_anchor_id) {
        this.join_anchor_id = String.valueOf(join_anchor_id);
    }

    public void setPptimg_id(String pptimg_id) {
        this.pptimg_id = pptimg_id;
    }

    public void setSslive_id(long sslive_id) {
        this.sslive_id = String.valueOf(sslive_id);
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
