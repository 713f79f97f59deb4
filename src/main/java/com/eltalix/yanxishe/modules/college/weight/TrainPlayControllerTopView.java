/*
 * Builds the title bar that sits over the training video player, with back, title, audio,
 * download, share and projector controls. The base class hooks create one shared click listener,
 * inflate the layout and find the views, and then attach that listener to every button except the
 * title. All visibility decisions go through updateControlVisibility, which runs on attach, on
 * configuration change, when the base reports controls hidden, and from setVideoInfo. In landscape
 * it shows only back and title; in portrait it follows the stored flags unless an overlay is
 * active.
 */
package com.eltalix.yanxishe.modules.college.weight;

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

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView;

import app.common.ResourceUtils;
import app.view.ViewHelper;

/**
 * 标准的顶部标题栏
 */
public class TrainPlayControllerTopView extends SupBaseControllerTopView {
    private TextView titleView;
    private View projectorView;
    private ImageView backView;
    private ImageView audioView;
    private ImageView downloadView;
    private ImageView shareView;
    private ViewListener clickListener;
    private String videoTitle;

    /**
     * These flags are read only in the portrait branch of updateControlVisibility, and changing
     * one does not redraw anything by itself.
     */
    private boolean audioVisible = false;//音频按钮
    private boolean backVisible = true;//是否可返回
    private boolean downloadVisible = false;//是否显示下载
    private boolean shareVisible = true;//是否显示分享
    private boolean projectorVisible = false;//是否投屏

    public TrainPlayControllerTopView(Context context) {
        super(context);
    }

    public TrainPlayControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainPlayControllerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        // The listener is created here and bound in afterInit, so afterInit must run after this
        // hook or the buttons get a null listener.
        clickListener = new ViewListener();
    }

    @Override
    protected View createContentView() {
        LayoutInflater.from(context).inflate(R.layout.widget_train_play_controller_top_view, this, true);
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        projectorView = findViewById(R.id.iv_projector);
        audioView = (ImageView) findViewById(R.id.iv_audio);
        downloadView = (ImageView) findViewById(R.id.iv_download);
        View contentView = findViewById(R.id.layout);
        shareView = (ImageView) findViewById(R.id.iv_share);
        // ColorStateList uses the first state set that matches, so an enabled view gets white. The
        // empty set in states[1] matches everything else, so a disabled download icon falls back
        // to the second color. With the empty set listed first, every state would get the second
        // color.
        int[] colors = new int[]{Color.WHITE, Color.parseColor("#ff808080")};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        Drawable drawable = ResourceUtils.getTintedDrawable(R.mipmap.ic_train_play_download, colorStateList);
        downloadView.setImageDrawable(drawable);
        return contentView;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        backView.setOnClickListener(clickListener);
        downloadView.setOnClickListener(clickListener);
        audioView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        projectorView.setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visibility is re-applied here and after rotation because the rules depend on the current
        // orientation.
        updateControlVisibility();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateControlVisibility();
    }

    @Override
    public void onHideControls(boolean animation, boolean showMenu) {
        // When the base hides its controls, this bar puts its buttons back into their flag-driven
        // state instead of hiding them.
        refreshControls();
    }

    @Override
    public void onShowControls(boolean animation, boolean showMenu) {
        // With animation off, every button except back is hidden at once; an animated call leaves
        // the buttons as they are.
        if (!animation) {
            hideControls();
        }
    }

    private void hideControls() {
        audioView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        downloadView.setVisibility(GONE);
        shareView.setVisibility(GONE);
        projectorView.setVisibility(GONE);
    }

    private void refreshControls() {
        updateControlVisibility();
    }

    private void updateControlVisibility() {

        // Example: in landscape, a setVideoInfo call with download, share and audio all true still
        // shows only back and title, because this branch ignores the flags.
        boolean isLandscape = ViewHelper.isLandscape(context);
        if (isLandscape) {
            titleView.setVisibility(VISIBLE);
            shareView.setVisibility(GONE);
            downloadView.setVisibility(GONE);
            backView.setVisibility(VISIBLE);
            audioView.setVisibility(GONE);
            projectorView.setVisibility(GONE);

        } else {

            // Portrait uses INVISIBLE for the title and for a hidden back button, so both keep
            // their space; the other buttons use GONE and collapse.
            titleView.setVisibility(INVISIBLE);

            if (downloadVisible) {
                downloadView.setVisibility(VISIBLE);
            } else {
                downloadView.setVisibility(GONE);
            }

            if (backVisible) {
                backView.setVisibility(VISIBLE);
            } else {
                backView.setVisibility(INVISIBLE);
            }

            if (audioVisible) {
                audioView.setVisibility(VISIBLE);
            } else {
                audioView.setVisibility(GONE);
            }

            if (shareVisible) {
                shareView.setVisibility(VISIBLE);
            } else {
                shareView.setVisibility(GONE);
            }

            if (projectorVisible) {
                projectorView.setVisibility(VISIBLE);
            } else {
                projectorView.setVisibility(GONE);
            }
        }

        // In portrait an active overlay overrides the flags: the branch above runs first, and then
        // everything except back is hidden.
        if (isOverlayActive() && !isLandscape) {
            hideControls();
        }

        setVideoTitle(videoTitle);
    }

    public void setVideoInfo(String videoTitle, boolean backVisible, boolean downloadVisible, boolean audioVisible, boolean shareVisible, boolean projectorVisible) {
        this.backVisible = backVisible;
        this.downloadVisible = downloadVisible;
        this.videoTitle = videoTitle;
        this.audioVisible = audioVisible;
        this.projectorVisible = projectorVisible;
        this.shareVisible = shareVisible;

        updateControlVisibility();
    }

    private void setVideoTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * This only records the flag. The audio button changes at the next updateControlVisibility
     * call, such as attach, rotation, setVideoInfo or the controls being hidden.
     */
    public void setAudioVisible(boolean audioVisible) {
        this.audioVisible = audioVisible;
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        if (downloadView != null) {
            downloadView.setEnabled(enabled);
        }
    }

    private class ViewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Back goes to notifyBack, audio to notifySwitchSource, download to notifyDownload,
            // share to notifyShare and projector to notifyPlayToggle. Other ids are ignored.
            if (viewId == R.id.iv_back) {
                notifyBack();
            } else if (viewId == R.id.iv_audio) {
                notifySwitchSource();
            } else if (viewId == R.id.iv_download) {
                notifyDownload();
            } else if (viewId == R.id.iv_share) {
                notifyShare();
            } else if (viewId == R.id.iv_projector) {
                notifyPlayToggle();
            }
        }
    }

}
