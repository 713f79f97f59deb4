/*
 * Detects the soft keyboard appearing and disappearing by watching a window decor view's global
 * layouts and comparing the visible height with the last recorded height. The constructor
 * registers the watcher, setKeyBoardChangeListener sets the callback, and release unregisters the
 * watcher and drops the callback. Only changes of at least 200 px count; smaller ones are ignored.
 */
package com.eltalix.yanxishe.modules.practice.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * android 系统软键盘监听类
 */
public class SoftKeyBoardListener {
    private View decorView;

    private GlobalLayoutWatcher layoutListener;

    /**
     * 0 means no baseline yet, so the first layout only records the height.
     */
    int lastHeight = 0;

    private OnSoftKeyBoardChangeListener listener;

    // 是否是全屏主题
    private boolean fullScreen;

    /**
     * 默认为不是fullscreen
     */
    public SoftKeyBoardListener(Window window) {
        this(window, false);
    }

    public SoftKeyBoardListener(Window window, boolean fullScreen) {
        this.fullScreen = fullScreen;
        // With a null window no watcher is registered and decorView stays null, which release
        // tolerates.
        if (window == null) return;
        decorView = window.getDecorView();
        layoutListener = new GlobalLayoutWatcher();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        setKeyBoardChangeListener(null);
    }

    public void setKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    private class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            int nowHeight;
            // In full-screen mode the bottom of the visible display frame is measured, since the
            // decor view itself does not resize.
            if (fullScreen) {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                nowHeight = visible.bottom;
            } else {
                Rect rect = new Rect();
                // 应用可以显示的区域。此处包括应用占用的区域，以及ActionBar和状态栏，但不含设备底部的虚拟按键。
                decorView.getWindowVisibleDisplayFrame(rect);
                nowHeight = rect.height();
            }
            if (lastHeight == 0) {
                lastHeight = nowHeight;
                return;
            }
            // 比较高度
            if (lastHeight == nowHeight) {
                return;
            }
            // For example, a last height of 1800 and a new height of 1000 give keyBoardShow(800)
            // and a baseline of 1000; a later 1790 gives keyBoardHide(790). A shift from 1800 to
            // 1750 is ignored and the baseline stays 1800.
            if (lastHeight - nowHeight >= 200) {
                // 软键盘被弹出。nowHeight为弹出后的可显示区域高度
                if (listener != null) {
                    listener.keyBoardShow(lastHeight - nowHeight);
                }
                lastHeight = nowHeight;
            } else if (nowHeight - lastHeight >= 200) {
                // 软键盘被隐藏。nowHeight为隐藏后的可显示区域高度
                if (listener != null) {
                    listener.keyBoardHide(nowHeight - lastHeight);
                }
                lastHeight = nowHeight;
            }
        }
    }

    /**
     * Both callbacks receive the positive change in visible height in pixels, not the keyboard's
     * measured height.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
