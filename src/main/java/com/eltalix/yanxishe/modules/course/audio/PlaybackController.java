package com.eltalix.yanxishe.modules.course.audio;

/**
 * The host of the older course audio list (AudioPlayFragment): whether it plays, and the switch to a
 * row, true when it switched.
 */
public interface PlaybackController {
    boolean isPlaying();

    boolean onSwitchAudio(String videoId, String title, int position);
}
