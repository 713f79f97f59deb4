/*
 * Callbacks a player sends to its host about start, pause, progress, buffering, completion,
 * errors, speed and release. Each one carries the player instance, so one listener can serve
 * several players. AudioMediaPlayer sends onPlayRelease with code 0 or 1 and onPlayError with
 * 2001.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface IPlayListener {

    /**
     * 开始播放
     */
    void onPlayStart(IPlayerMedia player);

    /**
     * 播放完毕
     */
    void onPlayEnd(IPlayerMedia player);

    /**
     * 缓冲结束
     */
    void onPlayBufferEnd(IPlayerMedia player);

    /**
     * 播放进度
     */
    void onProgress(IPlayerMedia player, long currentPosition, long duration, long bufferedPosition);

    /**
     * 停止播放
     */
    void onPlayReset();

    /**
     * 释放播放器
     */
    void onPlayRelease(IPlayerMedia player, int code);

    /**
     * 执行播放操作被拦截
     */
    boolean isIntercepted();

    /**
     * 播放错误
     */
    void onPlayError(IPlayerMedia player, int code, String msg);

    /**
     * Speed changed
     */
    void onSpeedChanged(IPlayerMedia player, float speed);

    /**
     * 暂停播放
     */
    void onPlayPause(IPlayerMedia player);
}
