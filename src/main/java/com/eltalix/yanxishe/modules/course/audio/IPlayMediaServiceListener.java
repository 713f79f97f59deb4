/*
 * Receives media-session transport commands and supplies the position reported in the playback
 * state.
 */
package com.eltalix.yanxishe.modules.course.audio;

/**
 * @functional MediaSession回调接口
 */
public interface IPlayMediaServiceListener {
    void onMediaPlay();

    void onMediaPause();

    void onMediaPrev();

    void onMediaNext();

    void onMediaRelease();

    long getMediaCurrentPosition();
}
