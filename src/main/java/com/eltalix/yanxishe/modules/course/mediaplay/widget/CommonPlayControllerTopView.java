/*
 * Builds the top bar of a video player controller, with back, title, audio, download, share and
 * projector controls. One listener maps each button's view id to an inherited notify method. Which
 * widgets show is worked out again when the view is attached, when the configuration changes and
 * when controls are hidden. The result depends on NetUtils.isWifi() and on the flags and title
 * held in controlConfig. The download icon is tinted so it follows its enabled state, which
 * setImageDownloadViewEnabled sets.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ResourceUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.NetUtils;

public class CommonPlayControllerTopView extends SupBaseControllerTopView {
    private ImageView backButton;
    private TextView titleText;
    private ImageView audioButton;
    private ImageView downloadButton;
    private ImageView shareButton;
    private View projectorButton;

    /**
     * One ViewListener instance serves all five buttons and tells them apart by view id.
     */
    private ViewListener clickListener;
    /**
     * Holds the per-button show flags and the title; while it is null, updateViewVisibility
     * returns without touching any view.
     */
    private PlayerControlConfig controlConfig;

    public CommonPlayControllerTopView(Context context) {
        super(context);
    }

    public CommonPlayControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPlayControllerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonPlayControllerTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Relies on createContentView having assigned the buttons and on initCallbacks having built
        // clickListener. A null listener here leaves the buttons unresponsive.
        backButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        audioButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        projectorButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        clickListener = new ViewListener();
    }

    private class ViewListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Mapping: iv_back to notifyBack, iv_download to notifyDownload, iv_audio to
            // notifySwitchSource, iv_share to notifyShare, iv_projector to notifyPlayToggle; any
            // other id does nothing.
            switch (v.getId()) {
                case R.id.iv_back:
                    notifyBack();
                    break;
                case R.id.iv_download:
                    notifyDownload();
                    break;
                case R.id.iv_audio:
                    notifySwitchSource();
                    break;
                case R.id.iv_share:
                    notifyShare();
                    break;
                case R.id.iv_projector:
                    notifyPlayToggle();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View createContentView() {
        // attachToRoot is true, so the inflated children sit under this view and the findViewById
        // calls below find them; the method returns the R.id.layout child, not this view.
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_common_top_view, this, true);
        View layout = findViewById(R.id.layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_video_detail_title);
        projectorButton = findViewById(R.id.iv_projector);
        audioButton = (ImageView) findViewById(R.id.iv_audio);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        shareButton = (ImageView) findViewById(R.id.iv_share);

        int[] colors = new int[]{Color.WHITE, Color.parseColor("#ff808080")};
        // ColorStateList picks the first state spec that matches, and the empty spec matches
        // anything: enabled gives Color.WHITE, disabled falls through to "#ff808080".
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);

        // Tinting through the state list means setEnabled(false) on the button recolours the icon
        // with no further code.
        Drawable downloadDrawable = ResourceUtils.getTintedDrawable(R.mipmap.ic_train_play_download, colorStateList);
        downloadButton.setImageDrawable(downloadDrawable);
        return layout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputes visibility on attach, since the Wi-Fi state may differ from when the view was
        // built.
        updateViewVisibility();
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        // Calls made before createContentView has assigned the button are ignored.
        if (downloadButton != null) {
            downloadButton.setEnabled(enabled);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation and other configuration changes reapply the same rules.
        updateViewVisibility();
    }

    private void updateViewVisibility() {
        if (controlConfig == null) {
            return;
        }

        boolean isWifiConnected = NetUtils.isWifi();
        // On Wi-Fi only the title and back button show, whatever controlConfig says.
        if (isWifiConnected) {
            titleText.setVisibility(VISIBLE);
            shareButton.setVisibility(GONE);
            downloadButton.setVisibility(GONE);
            backButton.setVisibility(VISIBLE);
            audioButton.setVisibility(GONE);
            projectorButton.setVisibility(GONE);

        } else {
            // INVISIBLE keeps the title's space in the layout while it is hidden.
            titleText.setVisibility(INVISIBLE);

            if (controlConfig.showDownload) {
                downloadButton.setVisibility(VISIBLE);
            } else {
                downloadButton.setVisibility(GONE);
            }

            if (controlConfig.showBack) {
                backButton.setVisibility(VISIBLE);
            } else {
                // The back button uses INVISIBLE rather than GONE, so it keeps its slot when its
                // flag is off.
                backButton.setVisibility(INVISIBLE);
            }

            if (controlConfig.showAudio) {
                audioButton.setVisibility(VISIBLE);
            } else {
                audioButton.setVisibility(GONE);
            }

            if (controlConfig.showShare) {
                shareButton.setVisibility(VISIBLE);
            } else {
                shareButton.setVisibility(GONE);
            }

            if (controlConfig.showProjector) {
                projectorButton.setVisibility(VISIBLE);
            } else {
                projectorButton.setVisibility(GONE);
            }
        }

        // Off Wi-Fi with an active overlay, the flag choices above are overridden; hideAllViews
        // leaves the back button as it was just set.
        if (isOverlayActive() && !isWifiConnected) {
            hideAllViews();
        }

        // The title text is set on every pass, even when the title view was hidden just before.
        setVideoTitle(controlConfig.title);
    }

    /**
     * 设置标题
     */
    private void setVideoTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void onHideControls(boolean canPlay, boolean canTouch) {
        // Both arguments are ignored; hiding the controls only reruns the visibility rules.
        refreshVisibility();
    }

    /**
     * 刷新可见性
     */
    private void refreshVisibility() {
        updateViewVisibility();
    }

    @Override
    public void onShowControls(boolean nowVisible, boolean animation) {
        // A true nowVisible changes nothing here; views come back only through
        // updateViewVisibility.
        if (!nowVisible) {
            hideAllViews();
        }
    }

    /**
     * The back button is not touched here, so it keeps whatever visibility it had.
     */
    private void hideAllViews() {
        audioButton.setVisibility(GONE);
        titleText.setVisibility(GONE);
        downloadButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
        projectorButton.setVisibility(GONE);
    }
}
