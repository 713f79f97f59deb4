/*
 * A process-wide singleton that moves one video view out of its layout into a floating system
 * window, and later tears it down. createFloatView detaches the view, sizes the window and adds
 * it. clearCacheView stops playback, releases the player, removes the window and resets the state.
 * isAdded blocks a second float until clearCacheView has run.
 */
package com.eltalix.yanxishe.widget.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.DisplayUtil;

import tv.danmaku.ijk.media.example.IjkVideoView;

public class FloatVideoViewManager {

    private static final FloatVideoViewManager ourInstance = new FloatVideoViewManager();

    IjkVideoView cacheVideoView;

    WindowManager windowManager;

    boolean isAdded;

    public static FloatVideoViewManager getInstance() {
        return ourInstance;
    }

    private FloatVideoViewManager() {

    }

    public void createFloatView(IjkVideoView videoView) {
        if (isAdded || videoView == null) {
            return;
        }
        cacheVideoView = videoView;
        // A view can have only one parent, and WindowManager.addView rejects a view that is still
        // attached.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        windowManager = (WindowManager) ApplicationContextHolder.getInstance().getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        // The window is two-thirds of the screen wide with a 16:9 height; a 1080 px screen gives
        // 720 by 405.
        int wm_width = (int) (DisplayUtil.instance().getScreenWidth() * 0.6666667f);
        int wm_height = (int) (wm_width * 0.5625f);
        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(wm_width, wm_height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // With TOP gravity, y counts down from the top; for a 1920 px height, 405 px window and
        // 144 px from dip2px(48), y is 1371, leaving that gap below the window.
        params.y = DisplayUtil.instance().getScreenHeight() - wm_height - DisplayUtil.instance().dip2px(48);
        windowManager.addView(videoView, params);
        isAdded = true;
    }

    public void clearCacheView() {
        if (cacheVideoView != null) {
            if (cacheVideoView.isPlaying()) {
                cacheVideoView.stopPlayback();
            }
            cacheVideoView.release(true);
            if (windowManager != null) {
                windowManager.removeView(cacheVideoView);
            }
            // Clearing the cache and the flag lets a later createFloatView add a new window.
            cacheVideoView = null;
            isAdded = false;
        }
    }
}
