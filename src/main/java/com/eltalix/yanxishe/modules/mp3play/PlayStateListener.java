package com.eltalix.yanxishe.modules.mp3play;

/**
 * 音频播放状态监听
 */

public interface PlayStateListener {

    /**
     * 播放结束
     *
     * @param audioUrl 音频播放地址
     */
    void onPlayStopped(String audioUrl);

    /**
     * 播放开始
     *
     * @param audioUrl 音频播放地址
     */
    void onPlayStarted(String audioUrl);
}
