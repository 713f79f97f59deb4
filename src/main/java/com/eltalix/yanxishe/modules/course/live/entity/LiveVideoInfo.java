/*
 * Serializable bean for one live video. It holds two int times, server_time and start_time, and
 * three URL strings for the video, audio and push channels. Each field has a plain getter and
 * setter with no checks.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveVideoInfo implements Serializable {
    /**
     * Both times are plain ints, so values above Integer.MAX_VALUE cannot be held here.
     */
    private int server_time;
    private int start_time;
    private String video_ch_url;
    private String audio_ch_url;

    private String push_ch_url;

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getVideo_ch_url() {
        return video_ch_url;
    }

    public void setVideo_ch_url(String video_ch_url) {
        this.video_ch_url = video_ch_url;
    }

    public String getAudio_ch_url() {
        return audio_ch_url;
    }

    public void setAudio_ch_url(String audio_ch_url) {
        this.audio_ch_url = audio_ch_url;
    }

    public String getPush_ch_url() {
        return push_ch_url;
    }

    public void setPush_ch_url(String push_ch_url) {
        this.push_ch_url = push_ch_url;
    }
}
