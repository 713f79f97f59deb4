/*
 * Receives each new playback speed along with the isVideo flag.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 倍速变化回调
 */
public interface SpeedListener {

    void onSpeedChanged(float speed, boolean isVideo);
}
