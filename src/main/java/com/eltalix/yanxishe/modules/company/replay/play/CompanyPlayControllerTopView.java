/*
 * Builds the player's top bar with back, title, audio and projector controls. setVideoInfo stores
 * the display flags and the title, and refreshLayout applies them on attach, on configuration
 * change and when the base class reports hidden controls. In landscape the title and back button
 * are always shown and the audio and projector buttons are hidden; in portrait the stored flags
 * decide. When the base reports an active overlay in portrait, hideControls runs after the flags
 * are applied. Clicks go through one listener to inherited notify callbacks, with a tracking event
 * sent for the audio button.
 */
package com.eltalix.yanxishe.modules.company.replay.play;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import app.common.ResourceUtils;
import com.eltalix.yanxishe.company.R;
import analytics.EventTracker;
import com.eltalix.yanxishe.modules.company.replay.CompanyVideoReplayActivity;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView;
import app.view.ViewHelper;

public class CompanyPlayControllerTopView extends SupBaseControllerTopView {

    private ViewListener listener;

    private ImageView backButton;
    private TextView titleView;
    private ImageView audioButton;
    private View projectorButton;

    /**
     * With these defaults, portrait shows only the back button until setVideoInfo is called.
     */
    private boolean backVisible = true;
    private boolean audioVisible = false;
    private boolean projectorVisible = false;
    private boolean titleVisible = false;
    private String videoTitle;

    private boolean controlsVisible = true;

    public CompanyPlayControllerTopView(Context context) {
        super(context);
    }

    public CompanyPlayControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyPlayControllerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompanyPlayControllerTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This needs createContentView to have assigned the buttons and initCallbacks to have created
     * the listener, or the calls fail or attach null.
     */
    @Override
    protected void afterInit() {
        super.afterInit();
        backButton.setOnClickListener(listener);
        audioButton.setOnClickListener(listener);
        projectorButton.setOnClickListener(listener);
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        listener = new ViewListener();
    }

    @Override
    protected View createContentView() {
        // The layout is inflated into this view, and its inner container is returned as the
        // content view.
        LayoutInflater.from(context).inflate(R.layout.widget_company_play_controller_top_view, this, true);
        View view = findViewById(R.id.layout);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        projectorButton = findViewById(R.id.iv_projector);
        audioButton = findViewById(R.id.iv_audio);


        // ColorStateList uses the first matching state: enabled views get opaque white, and the
        // empty state set matches everything else and gets grey.
        int checked = 0xffffffff;
        int unchecked = Color.parseColor("#ff808080");
        int[] colors = new int[]{checked, unchecked};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{};
        ColorStateList tabColor = new ColorStateList(states, colors);
        ResourceUtils.getTintedDrawable(R.mipmap.ic_company_train_play_download, tabColor);

        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * isVr drives the projector button and isControlsVisible is stored; the new values are applied
     * at once.
     */
    public void setVideoInfo(String videoTitle, boolean isBackBtnVisible, boolean isTitleVisible, boolean isAudioBtnVisible, boolean isControlsVisible, boolean isVr) {
        this.backVisible = isBackBtnVisible;
        this.titleVisible = isTitleVisible;
        this.videoTitle = videoTitle;
        this.audioVisible = isAudioBtnVisible;
        this.projectorVisible = isVr;
        this.controlsVisible = isControlsVisible;
        refreshLayout();
    }

    private void refreshLayout() {
        boolean isFull = ViewHelper.isLandscape(context);

        // The landscape branch ignores the stored flags.
        if (isFull) {
            titleView.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
            audioButton.setVisibility(GONE);
            projectorButton.setVisibility(GONE);
        } else {
            // INVISIBLE keeps the title's and back button's space in portrait, unlike GONE.
            titleView.setVisibility(INVISIBLE);
            boolean bv = titleVisible;
            if (backVisible) {
                backButton.setVisibility(VISIBLE);
            } else {
                backButton.setVisibility(INVISIBLE);
            }

            if (audioVisible) {
                audioButton.setVisibility(VISIBLE);
            } else {
                audioButton.setVisibility(GONE);
            }

            bv = controlsVisible;

            if (projectorVisible) {
                projectorButton.setVisibility(VISIBLE);
            } else {
                projectorButton.setVisibility(GONE);
            }
        }

        // With an overlay active in portrait, the audio, title and projector are hidden after the
        // flags; the back button keeps its state.
        if (isOverlayActive() && !isFull) {
            hideControls();
        }

        // The title text is set again on every refresh and may be null before setVideoInfo.
        setVideoTitle(videoTitle);
    }

    private void setVideoTitle(String videoTitle) {
        if (titleView != null) {
            titleView.setText(videoTitle);
        }
    }

    @Override
    public void onHideControls(boolean inFullMode, boolean isLandscapeOrientation) {
        refreshLayout();
    }

    @Override
    public void onShowControls(boolean isOrientationDetectorEnabled, boolean isExpectedOrientationLandscape) {
        // When the orientation detector is disabled, showing still hides the audio, title and
        // projector.
        if (!isOrientationDetectorEnabled) {
            hideControls();
        }
    }

    /**
     * Dispatches on view id; an unmatched id does nothing.
     */
    private class ViewListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                notifyBack();
            } else if (id == R.id.iv_audio) {
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/business/playback");
                properties.put("element_name", "音频播放");
                properties.put("content_type", "音频播放");

                // The course id is added only when the context is the replay activity.
                if (context instanceof CompanyVideoReplayActivity) {
                    properties.put("course_id", ((CompanyVideoReplayActivity) context).getCourseId());
                }

                EventTracker.trackElementClick(properties);
                notifySwitchSource();
            } else if (id == R.id.iv_projector) {
                notifyPlayToggle();
            }
        }
    }

    private void hideControls() {
        // The back button is deliberately left as it is.
        audioButton.setVisibility(GONE);
        titleView.setVisibility(GONE);
        projectorButton.setVisibility(GONE);
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
    }

    public void setAudioVisible(boolean visible) {
        // Nothing is redrawn here; the value applies at the next refreshLayout.
        this.audioVisible = visible;
    }
}
