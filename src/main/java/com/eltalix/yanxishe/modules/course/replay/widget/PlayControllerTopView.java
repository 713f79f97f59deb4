/*
 * Runs the top bar of the replay player: back, projector, audio, share and more buttons plus a
 * title, with each tap forwarded to one ControllerTopViewListener. Which controls show is
 * recomputed by updateVisibility from the orientation, the screen mode and the
 * canShowAudio/canShowShare flags. That happens on attach, on configuration change, when a flag or
 * the mode is set, and on show. The hidden flag, set by hideView and cleared by show, makes each
 * portrait recomputation strip the controls again.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

public class PlayControllerTopView extends RelativeLayout {
    private Context context;
    private View rootLayout;
    private ImageView backButton, projectorButton, audioButton, shareButton, moreButton;
    private TextView titleText;
    private ViewListener viewListener;
    private ControllerTopViewListener controllerListener;
    /**
     * Set by hideView and cleared by show; updateVisibility reads it to re-hide controls in
     * portrait after resetting them.
     */
    private boolean hidden;
    /**
     * Mode 3 hides the projector, share and audio buttons and clears canShowAudio; other values
     * have no special handling here.
     */
    private int screenMode;
    /**
     * Starts false, so the audio button stays hidden until setCanShowAudio(true) is called.
     */
    private boolean canShowAudio = false;
    private boolean canShowShare = true;

    public PlayControllerTopView(Context context) {
        super(context);
        init(context);
    }

    public PlayControllerTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayControllerTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayControllerTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Views must be found and the listener built before binding, or setOnClickListener would run
     * on null fields or receive null.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        createListeners();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(viewListener);
        projectorButton.setOnClickListener(viewListener);
        audioButton.setOnClickListener(viewListener);
        shareButton.setOnClickListener(viewListener);
        moreButton.setOnClickListener(viewListener);
    }

    private void createListeners() {
        viewListener = new ViewListener();
    }

    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_top_view, PlayControllerTopView.this, true);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        projectorButton = findViewById(R.id.iv_projector);
        audioButton = findViewById(R.id.iv_audio);
        shareButton = findViewById(R.id.iv_share);
        moreButton = findViewById(R.id.iv_more);
        rootLayout = findViewById(R.id.layout);
    }

    public void setCanShowAudio(boolean canShow) {
        this.canShowAudio = canShow;
        updateVisibility();
    }

    public void setCanShowShare(boolean canShow) {
        this.canShowShare = canShow;
        updateVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateVisibility();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVisibility();
    }

    /**
     * Starts from defaults (projector and more visible) and then narrows them, so the result
     * depends only on the current orientation, mode and flags, not on earlier calls.
     */
    private void updateVisibility() {
        boolean isPhoneLandscape = ViewUtil.isLandscape(context);
        projectorButton.setVisibility(VISIBLE);

        if (isPhoneLandscape) {
            titleText.setVisibility(VISIBLE);
            if (canShowShare) {
                shareButton.setVisibility(VISIBLE);
            } else {
                shareButton.setVisibility(GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleText.setVisibility(INVISIBLE);
            shareButton.setVisibility(GONE);
        }

        // screen mode 3 is audio-only playback
        if (screenMode == 3) {
            projectorButton.setVisibility(GONE);
            shareButton.setVisibility(GONE);
            audioButton.setVisibility(GONE);
        } else {
            audioButton.setVisibility(canShowAudio ? VISIBLE : GONE);
        }

        moreButton.setVisibility(VISIBLE);

        // Only portrait re-hides; in landscape a hidden bar gets its controls back on the next
        // recomputation.
        if (hidden && !isPhoneLandscape) {
            hideControls();
        }
    }

    public void setControllerTopViewListener(ControllerTopViewListener listener) {
        this.controllerListener = listener;
    }

    public void setVideoTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Entering mode 3 clears canShowAudio, so after leaving it the audio button stays hidden until
     * setCanShowAudio(true) is called again.
     */
    public void setScreenMode(int mode) {
        this.screenMode = mode;
        if (screenMode == 3) {
            canShowAudio = false;
        }
        updateVisibility();
    }

    /**
     * Restores the background that hideView cleared and recomputes the buttons that hideControls
     * hid.
     */
    public void show() {
        hidden = false;
        rootLayout.setBackgroundResource(R.drawable.replay_controller_top_bg);
        setVisibility(VISIBLE);
        refresh();
    }

    private void refresh() {
        updateVisibility();
    }

    /**
     * force removes the whole bar. Otherwise the bar stays visible on a transparent background
     * with the projector, audio, more and title hidden, and back and share keep whatever state
     * they had.
     */
    public void hideView(boolean force) {
        hidden = true;
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        if (force) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            hideControls();
        }
    }

    /**
     * Leaves the back and share buttons untouched.
     */
    private void hideControls() {
        projectorButton.setVisibility(GONE);
        audioButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
        titleText.setVisibility(GONE);
    }

    private void onMoreClick() {
        if (controllerListener != null) {
            controllerListener.onMoreClick();
        }
    }

    private void onShareClick() {
        if (controllerListener != null) {
            controllerListener.onShareClick();
        }
    }

    private void onAudioClick() {
        if (controllerListener != null) {
            controllerListener.onAudioClick();
        }
    }

    private void onProjectorClick() {
        if (controllerListener != null) {
            controllerListener.onProjectorClick();
        }
    }

    private void onBackClick() {
        if (controllerListener != null) {
            controllerListener.onBackClick();
        }
    }

    /**
     * Routes taps by view id; each case forwards to the listener only when one is set.
     */
    private class ViewListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_back:
                    onBackClick();
                    break;
                case R.id.iv_projector:
                    onProjectorClick();
                    break;
                case R.id.iv_audio:
                    onAudioClick();
                    break;
                case R.id.iv_share:
                    onShareClick();
                    break;
                case R.id.iv_more:
                    onMoreClick();
                    break;
            }
        }
    }

    public interface ControllerTopViewListener {
        void onBackClick();

        void onProjectorClick();

        void onMoreClick();

        void onAudioClick();

        void onShareClick();
    }
}
