package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 音频播放 相关回调接口
 */
public interface PlayCallback {

    /**
     * 音频播放开始
     */
    void onPlayCallBackStart(boolean isOnLine);

    /**
     * 音频播放进度
     */
    default void onPlayCallBackProgress(long currentTime, long cacheTime, long totalTime) {
    }

    /**
     * 音频播放结束
     */
    void onPlayCallBackEnd(boolean isOnLine);

    /**
     * 音频暂停播放
     */
    void onPlayCallBackPause();

    /**
     * 音频释放
     */
    default void onPlayCallBackRelease(int index) {
    }
}
