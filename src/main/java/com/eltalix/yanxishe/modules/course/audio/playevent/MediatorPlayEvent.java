/*
 * Merges playback event LiveData into one stream by re-emitting each added source's PlayStatus
 * unchanged. One observer can then get switch, progress, status and, with bindAllEvents, update
 * events in one place.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent.PlayStatus;

import app.videoevent.VideoPlayReporter;

/**
 * 事件中心，LiveData
 */
public class MediatorPlayEvent extends MediatorLiveData<PlayStatus> {
    public static MediatorPlayEvent create() {
        return new MediatorPlayEvent();
    }

    /**
     * MediatorLiveData rejects a source that is already added with a different observer, and each
     * call here creates a new observer, so each bind method should run only once per instance.
     */
    private MediatorPlayEvent addEventSource(BasePlayEvent source) {
        addSource(source, new Observer<PlayStatus>() {
            @Override
            public void onChanged(PlayStatus playStatus) {
                setValue(playStatus);
            }
        });
        return this;
    }

    /**
     * 订阅所有的播放事件
     */
    public MediatorPlayEvent bindAllEvents() {
        addEventSource(PlayEventHub.getInstance()
                .getSwitchEvent());
        addEventSource(PlayEventHub.getInstance()
                .getProgressEvent());
        addEventSource(PlayEventHub.getInstance()
                .getStatusEvent());
        addEventSource(PlayEventHub.getInstance()
                .getUpdateEvent
                        ());
        return this;
    }

    /**
     * 订阅播放基本事件
     */
    public MediatorPlayEvent bindCommonEvents() {
        // Uses VideoPlayReporter's events instead of PlayEventHub's and adds no update source.
        addEventSource(VideoPlayReporter.getInstance()
                .getSwitchEvent());
        addEventSource(VideoPlayReporter.getInstance()
                .getProgressEvent());
        addEventSource(VideoPlayReporter.getInstance()
                .getStatusEvent());
        return this;
    }
}
