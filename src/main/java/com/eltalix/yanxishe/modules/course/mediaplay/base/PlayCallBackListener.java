/*
 * Callbacks that report playback start, pause, end, progress and release, with a release code, to
 * an interested component.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**播放回调*/
public interface PlayCallBackListener {

    void onPlayCallBackStart(boolean isPlaying);

    void onPlayCallBackPause();

    void onPlayCallBackEnd(boolean completed);

    void onPlayCallBackProgress(long current, long duration, long buffered);

    void onPlayCallBackRelease(int code);
}
