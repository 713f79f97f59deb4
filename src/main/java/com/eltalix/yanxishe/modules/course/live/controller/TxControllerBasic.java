/*
 * Live-player controller overlay that inflates its own bar layout, a play button, a full-screen
 * toggle, a projector button and brightness and volume indicators on top of the base gesture
 * controller. Button taps go through one shared click listener. That listener either toggles
 * orientation or forwards a numeric event code to the registered PlayEventListener. Orientation
 * changes forward codes 1 and 2 the same way. Playing state is read from the PlayerControl given
 * to setILivePlay, and without one the controller reports not playing. initTouchListener depends
 * on initViews and initGestures having run first, because it attaches clickListener to the
 * inflated buttons.
 */
package com.eltalix.yanxishe.modules.course.live.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.player3.PlayerControl;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustLightView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustVoiceView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;

/**
 * 播放器控制类
 */
public class TxControllerBasic extends BasePlayController {
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private ImageView fullScreenButton;
    private ImageView projectorButton;

    private BackButton backButton;
    private ImageView playButton;
    private AdjustVoiceView adjustVoiceView;
    private AdjustLightView adjustLightView;

    private String playUrl;
    private PlayerControl livePlayer;

    private CallBackListener clickListener;

    private PlayEventListener playEventListener;

    /**
     * Receives integer event codes from this controller; notifyPlayEvent is the only caller here
     * and always passes a null arg.
     */
    public interface PlayEventListener {
        void onEvent(int event, Object arg);
    }

    public TxControllerBasic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TxControllerBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TxControllerBasic(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();

        supportAdjustVoiceAndLight = true;
        // Inflated with attachToRoot false and then added through addView, so the whole layout
        // becomes a single child of this controller.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_tx_controller_basic, this, false);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.image_tx_controller_full_screen);
        backButton = (BackButton) rootView.findViewById(R.id.back_live_controller);
        playButton = (ImageView) rootView.findViewById(R.id.image_tx_controller_play);
        topLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_controller_top);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_controller_bottom);
        projectorButton = (ImageView) rootView.findViewById(R.id.image_tx_controller_projector);

        adjustLightView = (AdjustLightView) rootView.findViewById(R.id.adjust_light_view);
        adjustVoiceView = (AdjustVoiceView) rootView.findViewById(R.id.adjust_voice_view);
        addView(rootView);
    }


    @Override
    protected void initGestures() {
        super.initGestures();
        // The listener must exist before initTouchListener attaches it to the buttons, otherwise
        // the buttons would get a null listener.
        clickListener = new CallBackListener();
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        // One listener serves all four buttons; CallBackListener tells them apart by view id.
        fullScreenButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        projectorButton.setOnClickListener(clickListener);
    }

    private void initBackButton() {
        // Only setOnPlayEvent calls this, so the back button keeps its layout style until a
        // play-event listener is registered.
        backButton.applyStyle(10, 18, 15,
                R.mipmap.ic_back_white_small);
    }

    private void notifyPlayEvent(int event) {
        if (playEventListener != null) {
            playEventListener.onEvent(event, null);
        }
    }

    @Override
    protected void hideControlViews() {
        backButton.setVisibility(VISIBLE);
        projectorButton.setVisibility(VISIBLE);
        // In landscape the full-screen button is left as onEnterLandscape set it, which is hidden.
        if (!isLandscape()) {
            fullScreenButton.setVisibility(VISIBLE);
        }
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void onPausePlayback(boolean playing) {
        backButton.setVisibility(GONE);
        fullScreenButton.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        projectorButton.setVisibility(GONE);
    }

    @Override
    protected void onEnterPortrait() {
        super.onEnterPortrait();
        // Code 2 is sent on entering portrait and code 1 on entering landscape, so the full-screen
        // button is shown only in portrait.
        notifyPlayEvent(2);
        fullScreenButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onEnterLandscape() {
        super.onEnterLandscape();
        notifyPlayEvent(1);
        fullScreenButton.setVisibility(GONE);
    }

    @Override
    protected void togglePlayPause() {
    }

    @Override
    public boolean isGestureBlocked() {
        return false;
    }

    @Override
    protected void onBrightnessScroll(int currentBrightnessLevel) {
        super.onBrightnessScroll(currentBrightnessLevel);
        // findViewById returns null for an id missing from the inflated layout, so each indicator
        // is updated only when it was found.
        if (adjustLightView != null) {
            adjustLightView.adjustBrightness(currentBrightnessLevel);
        }
    }

    @Override
    protected void onVolumeScroll(int currentVolumeLevel) {
        super.onVolumeScroll(currentVolumeLevel);
        if (adjustVoiceView != null) {
            adjustVoiceView.adjustVolume(currentVolumeLevel);
        }
    }

    @Override
    protected void onGestureEnd() {
        super.onGestureEnd();
        // Both indicators are hidden at the end of every gesture, whether or not that gesture
        // changed brightness or volume.
        if (adjustLightView != null) {
            adjustLightView.setVisibility(GONE);
        }
        if (adjustVoiceView != null) {
            adjustVoiceView.setVisibility(GONE);
        }
    }

    /**
     * The player that isPlaying consults; it may stay unset, in which case isPlaying returns
     * false.
     */
    public void setILivePlay(PlayerControl p) {
        livePlayer = p;
    }

    /**
     * Registering the listener also applies the back-button style through initBackButton.
     */
    public void setOnPlayEvent(PlayEventListener l) {
        playEventListener = l;
        initBackButton();
    }

    @Override
    public boolean checkPlaying() {
        // Delegates to isPlaying, so the answer follows the PlayerControl set through
        // setILivePlay.
        return isPlaying();
    }

    public void setPlayButtonImage(int resid) {
        playButton.setImageResource(resid);
    }

    public void setPlayButtonVisibility(int visibilityMode) {
        playButton.setVisibility(visibilityMode);
    }

    public void setPlayUrl(String url) {
        this.playUrl = url;
    }

    @Override
    public boolean isPlaying() {
        // A null player counts as not playing.
        return livePlayer != null && livePlayer.isPlaying();
    }

    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids not listed are ignored. Play sends code 20, back sends 3 and projector sends 19,
            // each with a null argument; full screen goes to the base class's toggleOrientation
            // instead of the listener.
            int id = v.getId();
            if (id == R.id.image_tx_controller_play) {
                notifyPlayEvent(20);

            } else if (id == R.id.image_tx_controller_full_screen) {
                toggleOrientation();

            } else if (id == R.id.back_live_controller) {
                notifyPlayEvent(3);

            } else if (id == R.id.image_tx_controller_projector) {
                notifyPlayEvent(19);
            }

        }
    }

}
