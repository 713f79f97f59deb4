/*
 * An overlay that shows a video's status as one of four states by toggling a background image and
 * a loading spinner, recording the last state in currentState so it can be applied again. An
 * optional camera switch button keeps its on/off flag in its tag, notifies
 * OnCameraSwitchChangedListener on each click and shows the background while the camera is off.
 * setCameraSwitch only sets the button and the image. refreshCameraSwitch then either syncs the
 * background with the camera or, with the switch off, resizes the spinner and reapplies the stored
 * state.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.ugclive.R;

import com.eltalix.yanxishe.modules.p2plive.live.weight.listen.OnCameraSwitchChangedListener;

public class VideoStatusLayout extends ConstraintLayout {

    /**
     * Idle and ended look the same on screen, since both hide the background and the spinner; they
     * differ only in currentState.
     */
    public final int stateIdle = 0;
    public final int stateBackground = 1;
    public final int stateLoading = 2;
    public final int stateEnded = 3;

    private int currentState = stateIdle;
    private boolean cameraSwitchOn = false;

    private ImageView backgroundView;
    private ProgressBar loadingBar;
    private ImageButton cameraButton;
    private OnCameraSwitchChangedListener cameraSwitchListener;

    /**
     * Only stored and made visible here; nothing else in this class reads it.
     */
    private View attachedView;

    public VideoStatusLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        ConstraintLayout.inflate(context, R.layout.ugclive_video_status, this);

        backgroundView = findViewById(R.id.big_video_background);
        loadingBar = findViewById(R.id.progress_big_video_live);
        cameraButton = findViewById(R.id.imb_camera_controll);

        cameraButton.setImageResource(R.mipmap.ugclive_ic_canmera_on);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOn = isCameraOn();
                isOn = !isOn;
                cameraButton.setTag(isOn);
                cameraButton.setImageResource(isOn ? R.mipmap.ugclive_ic_canmera_on : R.mipmap
                        .ugclive_ic_canmera_off);
                if (null != cameraSwitchListener) {
                    cameraSwitchListener.onCameraSwitchChanged(isOn);
                }
                backgroundView.setVisibility(isOn ? GONE : VISIBLE);
            }
        });

    }

    // The camera state is kept in the button's tag; no tag means the camera is on
    private boolean isCameraOn() {
        Object tag = cameraButton.getTag();
        return tag instanceof Boolean ? (Boolean) tag : true;
    }

    private void applyState() {
        // Any value other than idle, background or loading is shown as ended.
        if (currentState == stateIdle) {
            showIdleState();
        } else if (stateBackground == currentState) {
            showBackgroundState();
        } else if (stateLoading == currentState) {
            showLoadingState();
        } else {
            showEndedState();
        }
    }

    public void setAttachedView(View attachedView) {
        this.attachedView = attachedView;
        // A null view fails here, so callers must pass one.
        this.attachedView.setVisibility(VISIBLE);
    }

    public void refreshCameraSwitch() {
        cameraButton.setVisibility(cameraSwitchOn ? VISIBLE : GONE);
        if (cameraSwitchOn) {
            // With the switch on, the background follows only the camera flag, and currentState is
            // not reapplied.
            backgroundView.setVisibility(isCameraOn() ? GONE : VISIBLE);
            backgroundView.setImageResource(R.mipmap.ugclive_bg_default_stream);
        } else {
            // Assumes ConstraintLayout params on the spinner. The margin is cleared and the width
            // set to half the constraint width before the stored state is shown again.
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) loadingBar.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.matchConstraintPercentWidth = 0.5f;

            loadingBar.setLayoutParams(layoutParams);
            applyState();
        }
    }

    public void showLoadingState() {
        currentState = stateLoading;
        backgroundView.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
    }

    public void showBackgroundState() {
        currentState = stateBackground;
        backgroundView.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
    }

    public void showIdleState() {
        currentState = stateIdle;
        backgroundView.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    public void showEndedState() {
        currentState = stateEnded;
        backgroundView.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    public void setCameraSwitch(boolean enable) {
        cameraSwitchOn = enable;
        // Background visibility is not synced here; it changes on the next click, the next
        // refreshCameraSwitch or the next state call.
        cameraButton.setVisibility(enable ? VISIBLE : GONE);
        if (cameraSwitchOn) {
            backgroundView.setImageResource(R.mipmap.ugclive_bg_default_stream);
        }
    }

    public void setCameraSwitchChangedListener(OnCameraSwitchChangedListener cameraSwitchListener) {
        this.cameraSwitchListener = cameraSwitchListener;
    }

    public VideoStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
