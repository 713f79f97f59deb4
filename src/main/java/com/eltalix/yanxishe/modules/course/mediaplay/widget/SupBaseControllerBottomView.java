/*
 * Base bar for the bottom of a playback controller. Subclasses build the controls and call the
 * protected notify methods, which forward each action to the one listener set through
 * setControllerListener and do nothing while none is set. show and hide switch between VISIBLE and
 * GONE.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.liveroom.listener.LiveRoomView;
import app.common.ClickGuard;

public abstract class SupBaseControllerBottomView extends RelativeLayout {

    protected BottomViewListener listener;
    /**
     * Defaults to 0 and is not assigned in this class; only notifyRate reads it.
     */
    protected int state;

    public interface BottomViewListener extends LiveRoomView {
        void onRateClick();

        void onQualityClick();

        void onTogglePlay();

        void onNextClick();

        void onPrevClick();

        void onSettingsClick();

        void onLockClick();
    }

    public SupBaseControllerBottomView(Context context) {
        super(context);
    }

    public SupBaseControllerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupBaseControllerBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SupBaseControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void hide() {
        setVisibility(GONE);
    }

    protected void notifyPrev() {
        if (listener != null) {
            listener.onPrevClick();
        }
    }

    protected void notifyRate() {
        // While state is 10, rate requests are dropped before they reach the listener.
        if (state == 10) {
            return;
        }
        if (listener != null) {
            listener.onRateClick();
        }
    }

    protected void notifyNext() {
        if (listener != null) {
            listener.onNextClick();
        }
    }

    protected void notifyQuality() {
        if (listener != null) {
            listener.onQualityClick();
        }
    }

    protected void togglePlay() {
        // Returns early when ClickGuard.isFastClick() reports true, so such a click never reaches
        // onTogglePlay.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onTogglePlay();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    protected void notifySettings() {
        if (listener != null) {
            listener.onSettingsClick();
        }
    }

    protected void notifyLock() {
        if (listener != null) {
            listener.onLockClick();
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all notifications.
     */
    public void setControllerListener(BottomViewListener controllerListener) {
        listener = controllerListener;
    }

}
