/*
 * Abstract touch layer for a video player's control bar. Its constructor wires a Handler and a
 * gesture detector. A single tap either schedules a delayed pause or pauses now, a double tap
 * toggles play and pause, and a long press calls a fast-forward hook. Scrolls are routed to
 * brightness, volume or seek hooks by axis and screen half. On attach and on each configuration
 * change it sets the system UI for the current orientation. Subclasses supply playback state,
 * pause, the play toggle and view hiding, and enable gestures through the two support flags.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.mediaplay.base.SpeedListener;
import com.eltalix.yanxishe.tools.DelayHelper;

import java.lang.ref.WeakReference;

import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.view.ViewHelper;

// 播放控制条基类
public abstract class BasePlayController extends RelativeLayout implements SpeedListener {
    protected Context context;
    /**
     * Set true by pauseWithState when it pauses a playing video and set false by hideControls;
     * toggleControls branches on it.
     */
    protected boolean controlsVisible = false;
    protected boolean supportAdjustProgress = false;       // 是否支持进度调节
    protected boolean supportAdjustVoiceAndLight = false; //是否支持音量和亮度的调节
    /**
     * Message 1 on this handler calls pausePlayback; showControlsDelayed posts it, and every pause
     * or hide outside picture-in-picture removes it.
     */
    private PlayControllerHandler handler;

    private GestureDetectorCompat gestureDetector;   // 触摸事件
    private PlayGestureListener gestureListener; // 触摸事件处理
    protected boolean isLocked;
    /**
     * Last progress passed to onProgressUpdate.
     */
    protected long position;
    protected float currentSpeed = 1.f;
    /**
     * restoreSpeed reapplies this value at gesture end when speedPending is true and playback is
     * running, then clears the flag.
     */
    protected float savedSpeed = 1.f;
    protected boolean speedPending = false;

    public BasePlayController(Context context) {
        super(context);
        init(context);
    }

    public BasePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BasePlayController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The handler exists before initViews so overrides may use it, and the detector is built
     * before the touch listener that feeds it every event. All three hooks run from the super
     * constructor, before subclass field initializers.
     */
    private void init(Context context) {
        this.context = context;
        handler = new PlayControllerHandler(this);
        isLocked = false;
        initViews();
        initGestures();
        initTouchListener();
    }

    protected void initViews() {
    }

    protected void initGestures() {
        gestureListener = new PlayGestureListener();
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    protected void initTouchListener() {
        // One object serves as both touch listener and gesture callback. Its onDown keeps the
        // default false, so ACTION_DOWN is not consumed there. Being clickable lets the view's own
        // onTouchEvent claim it, so the later moves and the up still arrive.
        setOnTouchListener(gestureListener);
        setClickable(true);
    }

    public boolean checkPlaying() {
        return isPlaying();
    }

    /**
     * 是否禁止手势操作
     */
    public abstract boolean isGestureBlocked();

    /**
     * 横屏？
     */
    public boolean isLandscape() {
        return ViewHelper.isLandscape(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onConfigurationChanged fires only on a change, so the orientation at attach time is
        // applied here.
        int orientation = getResources().getConfiguration().orientation;
        onOrientationChanged(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig.orientation);
    }

    /**
     * Landscape runs the hook, pauses if controlsVisible, then applies immersive mode through
     * exitFullScreen. Portrait runs the hook, applies the portrait system UI, then does the same
     * pause. Other values do nothing.
     */
    private void onOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onEnterLandscape();
            if (controlsVisible) {
                pausePlayback();
            }
            exitFullScreen();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            onEnterPortrait();
            applyPortraitLayout();
            if (controlsVisible) {
                pausePlayback();
            }
        }
    }

    protected void onEnterLandscape() {

    }

    protected void onEnterPortrait() {

    }

    public boolean canFastForward() {
        return false;
    }

    public void onProgressUpdate(long progress, long duration, long totalDuration) {
        this.position = progress;
    }

    public void onLockChanged(boolean locked) {

    }

    public void onVideoPrepared() {

    }

    public void onVideoCompleted() {

    }

    public void toggleOrientation() {
        if (isLandscape()) {
            setOrientationMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setOrientationMode(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void applyPortraitLayout() {
        if (!isOrientationEnabled()) {
            return;
        }
        // The context must be an AbsBaseActivity or this cast throws.
        ScreenUtils3.setSystemUiStyle((AbsBaseActivity) context, false, isLocked);
    }

    protected boolean isOrientationEnabled() {
        return true;
    }

    public static boolean isInPip(Context context) {
        // isInPictureInPictureMode exists from API 26, so older systems always report false; a
        // context that is not a FragmentActivity also yields false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        boolean isPip = context instanceof FragmentActivity && ((FragmentActivity) context).isInPictureInPictureMode();
        return isPip;
    }

    public void exitFullScreenIfLandscape(boolean fromDrawerOpen) {
        if (isLandscape()) {
            exitFullScreen();
        }
    }

    public void pausePlayback() {
        pauseWithState(false);
    }

    /**
     * Only a playing video is paused, and the pending hide message is removed first; in landscape,
     * immersive mode is reapplied whether or not playback was running.
     */
    public void pauseWithState(boolean fromUser) {
        boolean isPlaying = checkPlaying();
        if (isPlaying) {
            controlsVisible = true;
            if (handler != null) {
                handler.removeMessages(1);
            }
            onPausePlayback(fromUser);
        }
        if (isLandscape()) {
            exitFullScreen();
        }
    }

    protected abstract void onPausePlayback(boolean fromUser);

    public abstract boolean isPlaying();

    public void hideControls() {
        // 画中画状态不需要隐藏控制条
        if (isInPip(context)) {
            // Leaves controlsVisible and any pending message as they are.
            return;
        }
        controlsVisible = false;
        if (handler != null) {
            handler.removeMessages(1);
        }
        hideControlViews();
    }

    protected abstract void hideControlViews();

    public void showControls() {
        showControlsDelayed(4000L);
    }

    public void showControlsDelayed(long delayMillis) {
        // Hiding first removes any pending message, so outside picture-in-picture only one timer
        // is pending; e.g. showControls while playing pauses 4000 ms later unless another hide or
        // pause comes first.
        hideControls();
        if (isPlaying() && handler != null) {
            handler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }

    private void handleLongPress() {
        // canFastForward defaults to false, so a long press does nothing unless a subclass enables
        // it; when enabled and playing, it vibrates for 300 ms and calls onLongPressAction.
        if (!canFastForward()) {
            return;
        }
        if (isPlaying()) {
            DelayHelper.vibrate2(300L);
            onLongPressAction();
        }
    }

    protected void onLongPressAction() {
    }

    public boolean isSpeedSwitchable() {
        return false;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    public void onSpeedChanged(float speed, boolean flag) {
        // restoreSpeed also routes through this method, so a subclass override receives restored
        // speeds as well.
        currentSpeed = speed;
    }

    protected int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public void setOrientationMode(int orientation) {
        if (context instanceof Activity) {
            setOrientation2((Activity) context, orientation);
        }
    }

    public static void setOrientation2(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        // Both portrait variants map to plain portrait, landscape variants pass through unchanged,
        // and any other value is ignored.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                activity.setRequestedOrientation(orientation);
                break;
        }
    }

    protected void exitFullScreen() {
        if (!isOrientationEnabled()) {
            return;
        }
        // Needs an AbsBaseActivity context, as applyPortraitLayout does; skipped when
        // isOrientationEnabled returns false.
        ScreenUtils3.setImmersiveMode((AbsBaseActivity) context);
    }

    protected abstract void togglePlayPause();

    protected void toggleControls() {
        // When controlsVisible, the tap restarts the 4-second timer through showControls;
        // otherwise it pauses right away.
        if (controlsVisible) {
            showControls();
        } else {
            pausePlayback();
        }
    }

    protected void onGestureEnd() {
        restoreSpeed();
    }

    private void restoreSpeed() {
        if (isPlaying() && speedPending) {
            onSpeedChanged(savedSpeed, true);
            speedPending = false;
        }
    }


    public void setSupportAdjustProgress(boolean supportAdjustProgress) {
        this.supportAdjustProgress = supportAdjustProgress;
    }

    public void setSupportAdjustVoiceAndLight(boolean supportAdjustVoiceAndLight) {
        this.supportAdjustVoiceAndLight = supportAdjustVoiceAndLight;
    }

    protected void onSeekForward(float sx) {

    }

    protected void onSeekBackward(float sx) {

    }

    protected void onBrightnessScroll(int distanceY) {

    }

    protected void onVolumeScroll(int distanceY) {
    }

    /**********************handler**********************/
    private static class PlayControllerHandler extends Handler {
        /**
         * Weak so a pending delayed message does not keep a detached controller alive; if the
         * reference is cleared, the message is dropped.
         */
        private final WeakReference<BasePlayController> controllerRef;

        PlayControllerHandler(BasePlayController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public final void handleMessage(Message msg) {
            BasePlayController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            if (msg.what == 1) {
                controller.pausePlayback();
            }
        }
    }

    /**********************gesture**********************/
    private class PlayGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        /**
         * Locks a gesture to the first axis that passes its test, until ACTION_UP or ACTION_CANCEL
         * clears both flags.
         */
        private boolean horizontalScrolling = false;
        private boolean verticalScrolling = false;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleControls();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isGestureBlocked()) {
                return true;
            }
            togglePlayPause();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            handleLongPress();
        }

        /**
         * @param e1-手指按下时的点
         * @param e2-当前手指所在的点
         * @param distanceX-x方向上的偏移
         * @param distanceY-y方向上的偏移
         * @return 始终返回true
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isGestureBlocked()) {
                return true;
            }
            // Vertical needs |dy| above twice |dx|, and horizontal needs |dx| above |dy|; e.g. dx
            // 3, dy 5 matches neither and is ignored, while dx 3, dy 7 is vertical.
            if (!horizontalScrolling && Math.abs(distanceY) > Math.abs(distanceX) * 2) {
                // 垂直方向手势
                if (!supportAdjustVoiceAndLight) {
                    return true;
                }
                verticalScrolling = true;
                //触摸屏幕左半边，滑动改变亮度
                if (e1.getX() < ScreenUtils.getInstance().getScreenWidth(context) / 2) {
                    onBrightnessScroll((int) distanceY);
                }
                //触摸屏幕右半边，滑动改变声音
                else if (e1.getX() > ScreenUtils.getInstance().getScreenWidth(context) / 2) {
                    onVolumeScroll((int) distanceY);
                }
            } else if (!verticalScrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
                if (!supportAdjustProgress) {
                    return true;
                }
                horizontalScrolling = true;
                // The hooks get the move as a fraction of view width, e.g. 54 px on a 1080 px view
                // is 0.05. distanceX is previous minus current x, so a leftward move calls
                // onSeekForward; a zero width skips both.
                if (distanceX > 0 && getWidth() > 0) {
                    onSeekForward(distanceX / getWidth());
                } else if (distanceX < 0 && getWidth() > 0) {
                    onSeekBackward(-distanceX / getWidth());
                }
            }
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Axis locks reset and speed is restored before the event reaches the detector, and
            // the detector's result is returned as whether the touch was consumed.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                horizontalScrolling = false;
                verticalScrolling = false;
                onGestureEnd();
            }
            if (null != gestureDetector) {
                return gestureDetector.onTouchEvent(event);
            }
            return false;
        }
    }
}
