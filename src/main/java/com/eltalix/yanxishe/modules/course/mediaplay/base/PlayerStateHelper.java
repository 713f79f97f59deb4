/*
 * Static helpers over PlayerEventListener: isBuffering always returns false, and applySpeed
 * ignores its arguments.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 播放事件监听的默认实现
 */
public final class PlayerStateHelper {

    public static boolean isBuffering(PlayerEventListener listener) {
        return false;
    }

    public static void applySpeed(PlayerEventListener listener, MediaPlayer2 player, float speed) {
    }
}
