package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 播放器状态监听
 */
public interface PlayerStatusListener {

    /**
     * 播放进度回调
     */
    void onProgressTimeCallBack();

    /**
     * 网络状态改变回调
     */
    default void onNetStatusCallBack() {}

}
