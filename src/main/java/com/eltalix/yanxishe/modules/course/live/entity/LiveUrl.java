/*
 * Holds one stream address entry as a serializable record: audio and video URLs, their ch variants
 * and a network description.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveUrl implements Serializable {
    /**
     * These fields are protected, so subclasses read them directly and see null where getNet_desc
     * would return an empty string.
     */
    protected String audio_ch_url;
    protected String audio_url;
    protected String net_desc;
    protected String video_ch_url;
    protected String video_url;

    public String getAudio_ch_url() {
        return audio_ch_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getNet_desc() {
        // Only this getter replaces null, returning an empty string, while the URL getters may
        // still return null.
        return net_desc == null ? "" : net_desc;
    }

    public String getVideo_ch_url() {
        return video_ch_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAudio_ch_url(String audio_ch_url) {
        this.audio_ch_url = audio_ch_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setNet_desc(String net_desc) {
        this.net_desc = net_desc;
    }

    public void setVideo_ch_url(String video_ch_url) {
        this.video_ch_url = video_ch_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
