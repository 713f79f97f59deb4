/*
 * Settings for the robot audio in a discussion: an enable flag, a start delay and the audio URL.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 机器人音频
 */
public class DiscussRobotSourse  implements Serializable {
    /**
     * audio_enable_is : 是否开启音频，1为开启
     * audio_start_delay_second : 音频开始播放延迟
     * audio_url : 音频链接
     */

    private int audio_enable_is;
    private long audio_start_delay_second;
    private String audio_url;

    public int getAudio_enable_is() {
        return audio_enable_is;
    }

    public long getAudio_start_delay_second() {
        return audio_start_delay_second;
    }

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Needs both a flag of 1 and a non-empty URL. For example, audio_enable_is 1 with a null or
     * empty audio_url gives false, as does any flag other than 1.
     */
    public boolean isRobotOpen() {
        return (1==audio_enable_is)&&(!TextUtils.isEmpty(audio_url));
    }

    public void setAudio_enable_is(int audio_enable_is) {
        this.audio_enable_is = audio_enable_is;
    }

    public void setAudio_start_delay_second(long audio_start_delay_second) {
        this.audio_start_delay_second = audio_start_delay_second;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
}
