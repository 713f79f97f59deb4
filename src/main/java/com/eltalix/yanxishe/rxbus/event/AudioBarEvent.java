package com.eltalix.yanxishe.rxbus.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * Posted on the bus when the floating audio bar shows or hides, so the pages keep room for it.
 */
public class AudioBarEvent extends BaseEvent {

    private final boolean audioBarVisible;

    public AudioBarEvent(boolean audioBarVisible) {
        this.audioBarVisible = audioBarVisible;
    }

    public boolean isAudioBarVisible() {
        return audioBarVisible;
    }
}
