/*
 * Carries the video-playback stage event. It reports the video protocol as its section and holds
 * the video address, the last image address and a last time value used in its log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

public class VideoProcessEventMessage extends BaseProcessEventMessage {
    String video_url;
    String last_image_url;
    int last_tm;

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_VIDEO_PROCESS;
    }

    @Override
    protected String getBizLogInfo() {
        // Builds a three-line log label from the getters, so null addresses appear as null; for
        // example, last_tm 30 gives lasttm:30 on the first line.
        return "视频播放 lasttm:"+this.getLast_tm()+"\n pic:" + this.getLast_image_url() + "\n video:" + this.getVideo_url();
    }

    public String getLast_image_url() {
        return last_image_url;
    }

    public int getLast_tm() {
        return last_tm;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setLast_image_url(String last_image_url) {
        this.last_image_url = last_image_url;
    }

    public void setLast_tm(int last_tm) {
        this.last_tm = last_tm;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
