/*
 * Static senders that wrap an int event code and an optional Bundle in a new RxVideoPlayEvent and
 * post it on the RxBus singleton. The two typed senders store the video id under
 * EVT_PLAYING_VIDEO_ID and use codes 1 and 10.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import android.os.Bundle;

import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.RxPlayBaseEvent;

public class RxVideoPlayEvent extends RxPlayBaseEvent {

    public static void sendEvent(int event) {
        sendEvent(event, null);
    }

    public static void sendEvent(int event, Bundle data) {

        RxPlayBaseEvent playBaseEvent = new RxVideoPlayEvent();
        playBaseEvent.setEvent(event);
        // setBundle is skipped for null, so sendEvent(event) posts an event whose bundle this code
        // never sets.
        if (data != null) {
            playBaseEvent.setBundle(data);
        }

        RxBus.getInstance().post(playBaseEvent);
    }

    public static void sendStartEvent(CourseVideo courseVideo) {
        // A null video posts nothing at all.
        if (courseVideo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EVT_PLAYING_VIDEO_ID", courseVideo.getVideo_id());

            sendEvent(1, bundle);
        }
    }

    // 获取当前视频Id
    public static void sendGetPlayingVideoIdEvent(CourseVideo playingVideo) {
        // Same payload as the start event, but sent with code 10.
        if (playingVideo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EVT_PLAYING_VIDEO_ID", playingVideo.getVideo_id());

            sendEvent(10, bundle);
        }
    }
}
