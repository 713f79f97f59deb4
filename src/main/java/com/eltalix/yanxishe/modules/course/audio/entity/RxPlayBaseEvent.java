/*
 * Carries an integer event code plus an optional Bundle of extras for audio playback messages on
 * the broadcast bus. The EVENT_ integers are codes read with getEvent, and the EVT_ strings are
 * Bundle keys whose comments give the stored type. The getters fall back to defaults when no
 * bundle is attached.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import android.os.Bundle;

import com.eltalix.broadcast.BaseEvent;

/**
 * 事件相关参数
 */

public abstract class RxPlayBaseEvent extends BaseEvent {
    //播放
    //开始播放
    public static final int EVENT_PLAY_START = 1;
    /**
     * 结束播放
     */
    public static final int EVENT_PLAY_STOP = 2;


    /**
     * 暂停
     */
    public static final int EVENT_PLAY_PAUSE = 5;
    /**
     * 恢复播放
     */
    public static final int EVENT_PLAY_RESUME = 6;


    /**
     * 初始化进度条
     */
    public static final int EVENT_PLAY_INIT_SEEK = 4;

    /**
     * 设置当前进度
     */
    public static final int EVENT_PLAY_PUSH_SEED_BAR = 8;

    /**
     * 切换音视频UI
     */
    public static final int EVENT_PLAY_SWITCH = 9;

    /**
     * AudioEvent.sendGetPlayingVideoIdEvent pairs this code with the EVT_PLAYING_VIDEO_ID extra.
     */
    public static final int EVENT_PLAYING_VIDEO_ID = 10;


    public static final String RECEIVE_EVENT_GET_PLAYING_VIDEO_ID = "RECEIVE_EVENT_GET_PLAYING_VIDEO_ID";

    /**
     * int
     */
    public static final String EVT_PROGRESS = "EVT_PROGRESS";
    /**
     * int
     */
    public static final String EVT_CACHE_PROGRESS = "EVT_CACHE_PROGRESS";
    /**
     * String
     */
    public static final String EVT_SWITCH_POSITION = "EVT_SWITCH_POSITION";
    /**
     * String 视频id
     */
    public static final String EVT_PLAYING_VIDEO_ID = "EVT_PLAYING_VIDEO_ID";

    /**
     * This is package-private and stays null until setBundle is called.
     */
    Bundle bundle;


    /**
     * This is 0 until setEvent is called, and 0 matches none of the codes declared here.
     */
    private int event;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getInt(String key) {
        // The result is 0 when no bundle is attached. A Bundle also returns 0 for a missing key.
        return bundle != null ? bundle.getInt(key) : 0;
    }

    public long getLong(String key) {
        return bundle != null ? bundle.getLong(key) : 0;
    }

    public String getString(String key) {
        // The empty string comes back only when no bundle is attached. A bundle without the key
        // returns null, so callers see either value.
        return bundle != null ? bundle.getString(key) : "";
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
