/*
 * Callback receiving system window insets, one side per Rect edge.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.listener;

import android.graphics.Rect;

/**
 * 窗口 inset 变化的回调
 */

public interface OnWindowInsetListener {
    void onWindowInset(Rect rect);
}
