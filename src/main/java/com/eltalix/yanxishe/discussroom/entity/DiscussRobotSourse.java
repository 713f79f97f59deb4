/*
 * Serializable settings for an automatic room robot broadcast: an enable code, an audio url and a
 * start delay in seconds. isRobotOpen combines them, so callers treat the robot as on only when it
 * is enabled and has a url.
 */
package com.eltalix.yanxishe.discussroom.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DiscussRobotSourse implements Serializable{
    private int audio_enable_is;//是否开启机器人1 开启 2默认
    private String audio_url;//机器人铃声
    private long audio_start_delay_second;//铃声开始之前的时间差 _s

    public boolean isRobotOpen() {
        // Both conditions must hold: audio_enable_is=2 gives false whatever the url, and code 1
        // with a null or empty url also gives false.
        return 1 == audio_enable_is && !TextUtils.isEmpty(audio_url);
    }

    public int getAudio_enable_is() {
        return audio_enable_is;
    }

    public void setAudio_enable_is(int audio_enable_is) {
        this.audio_enable_is = audio_enable_is;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public long getAudio_start_delay_second() {
        return audio_start_delay_second;
    }

    public void setAudio_start_delay_second(long audio_start_delay_second) {
        this.audio_start_delay_second = audio_start_delay_second;
    }
}
