/*
 * Serializable set of four stream addresses: an audio and a video URL, each with a _ch variant. It
 * has plain accessors and a toString that lists all four.
 */
package com.eltalix.yanxishe.modules.course.entity;

import java.io.Serializable;

public class LiveUrl implements Serializable {
    /**
     * All four fields are plain Strings with no format check, and any of them may stay null if it
     * is never set.
     */
    private String audio_url;
    private String audio_ch_url;
    private String video_url;
    private String video_ch_url;

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_ch_url() {
        return audio_ch_url;
    }

    public void setAudio_ch_url(String audio_ch_url) {
        this.audio_ch_url = audio_ch_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_ch_url() {
        return video_ch_url;
    }

    public void setVideo_ch_url(String video_ch_url) {
        this.video_ch_url = video_ch_url;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a field that was never set prints as 'null'
        // rather than being left out.
        return "LiveUrl{" +
                "audio_url='" + audio_url + '\'' +
                ", audio_ch_url='" + audio_ch_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", video_ch_url='" + video_ch_url + '\'' +
                '}';
    }
}
