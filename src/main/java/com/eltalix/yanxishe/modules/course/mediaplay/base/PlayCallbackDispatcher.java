/*
 * Static helpers for PlayCallback progress and release events; both bodies are empty, so nothing
 * is forwarded.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 播放回调的默认空实现
 */
public final class PlayCallbackDispatcher {

    public static void notifyProgress(PlayCallback playCallback, long currentMs, long cacheMs, long totalMs) {
    }

    public static void notifyRelease(PlayCallback callback, int reason) {
    }
}
