/*
 * Static attach and detach hooks for status listeners; both bodies are empty, so calls do nothing.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 播放器状态监听的默认空实现
 */
public final class CallbackBinder {

    public static void attachCallback(PlayerStatusListener listener) {
    }

    public static void detachCallback(PlayerStatusListener listener) {
    }
}
