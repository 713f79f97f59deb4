/*
 * Builds AudioEvent instances from an event code and an optional Bundle and posts them on the
 * shared RxBus. It adds EVENT_INIT_UI to the codes inherited from RxPlayBaseEvent. The video
 * helpers store the video id under EVT_PLAYING_VIDEO_ID, and receivers read it back with
 * getString.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import android.os.Bundle;

import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.entity.CourseVideo;

/**
 * 音频相关的事件类
 */

public class AudioEvent extends RxPlayBaseEvent {
    /**
     * 初始化UI
     */
    public static final int EVENT_INIT_UI = 100;

    public static void sendEvent(int event) {
        sendEvent(event, null);
    }

    /**
     * 发送事件
     */
    public static void sendEvent(int event, Bundle bundle) {
        AudioEvent rxPlayBaseEvent = new AudioEvent();
        rxPlayBaseEvent.setEvent(event);
        // A null bundle is left unset, so the event's getters return their defaults.
        if (bundle != null) {
            rxPlayBaseEvent.setBundle(bundle);
        }
        RxBus.getInstance().post(rxPlayBaseEvent);
    }

    /**
     * 开始播放音频事件
     */
    public static void sendStartEvent(CourseVideo video) {
        // A null video posts nothing at all.
        if (video != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EVT_PLAYING_VIDEO_ID, video.getVideo_id());
            sendEvent(EVENT_PLAY_START, bundle);
        }
    }

    /**
     * 回复播放id
     */
    public static void sendGetPlayingVideoIdEvent(CourseVideo video) {
        if (video != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EVT_PLAYING_VIDEO_ID, video.getVideo_id());
            sendEvent(EVENT_PLAYING_VIDEO_ID, bundle);
        }
    }

    /**
     * 初始化ui
     */
    public static void sendInitUiEvent() {
        sendEvent(EVENT_INIT_UI, null);
    }
}
