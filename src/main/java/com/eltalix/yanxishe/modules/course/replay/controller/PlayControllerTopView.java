/*
 * Builds the top bar of the replay player controller: back, title, projector, audio, share, more
 * and a share popup. The base class hooks create the click listener, inflate the content and then
 * bind the listener to the controls. updateVisibility recomputes every button from the
 * PlayControllerConfig, the orientation, picture-in-picture state, audio mode and overlay state.
 * It runs on attach, on configuration change, on setConfig and whenever the controls are hidden.
 * Clicks are sent by view id to inherited notify methods.
 */
package com.eltalix.yanxishe.modules.course.replay.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ScreenUtils;
import app.view.ViewHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView;
import com.eltalix.yanxishe.tools.PipManager;

public class PlayControllerTopView extends SupBaseControllerTopView {

    /**
     * Created in initCallbacks and bound to the controls in afterInit, so it must exist before
     * afterInit runs.
     */
    private ViewListener listener2;
    /**
     * Null until setConfig is called; updateVisibility does nothing before then.
     */
    private PlayController.PlayControllerConfig config;

    private ImageView backButton;
    private TextView titleView;
    private ImageView projectorButton;
    private ImageView audioButton;
    private ImageView shareButton;
    private ImageView moreButton;
    private LinearLayout sharePopLayout;
    private ImageView sharePopShareButton;
    private TextView shareTextView;

    public PlayControllerTopView(Context context) {
        super(context);
    }

    public PlayControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayControllerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // region 生命周期

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        listener2 = new ViewListener();
    }

    @Override
    protected View createContentView() {
        // Inflates into this view, and the child with id layout is returned as the content view.
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_top_view, this, true);
        View root = findViewById(R.id.layout);

        sharePopLayout = findViewById(R.id.ll_share_pop);
        sharePopShareButton = findViewById(R.id.iv_pop_share);
        shareTextView = findViewById(R.id.tv_share);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        projectorButton = findViewById(R.id.iv_projector);
        audioButton = findViewById(R.id.iv_audio);
        shareButton = findViewById(R.id.iv_share);
        moreButton = findViewById(R.id.iv_more);

        // Starts hidden; updateVisibility shows it only when config.configured is set.
        projectorButton.setVisibility(View.GONE);

        return root;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        backButton.setOnClickListener(listener2);
        projectorButton.setOnClickListener(listener2);
        audioButton.setOnClickListener(listener2);
        shareButton.setOnClickListener(listener2);
        moreButton.setOnClickListener(listener2);
        // Tapping the share popup sends the same share notification as the share button.
        sharePopLayout.setOnClickListener(listener2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateVisibility();
    }

    // endregion

    // region 可见性刷新

    @Override
    public void onShowControls(boolean show, boolean fading) {
        // Only hiding is handled here: show false hides the content view, and show true leaves it
        // as it is.
        if (!show)
            contentView.setVisibility(GONE);
    }

    @Override
    public void onHideControls(boolean fading, boolean show) {
        // Each hide pass recomputes visibility, so the buttons match the current config and
        // orientation.
        refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVisibility();
    }

    public void setConfig(PlayController.PlayControllerConfig config) {
        this.config = config;
        updateVisibility();
    }

    private void refresh() {
        updateVisibility();
    }

    /**
     * 根据当前状态重新计算各个视图的可见性。
     */
    private void updateVisibility() {
        if (config == null) {
            return;
        }

        // Read once, so the orientation branch and the overlay check at the end agree.
        boolean isLandscape = ViewHelper.isLandscape(context);

        // 投屏按钮
        if (config.configured) {
            projectorButton.setVisibility(VISIBLE);
        } else {
            projectorButton.setVisibility(GONE);
        }

        // 更多按钮
        moreButton.setVisibility(VISIBLE);

        // The more button is made visible above and is hidden again only by hideOptionalViews at
        // the end.
        if (isLandscape) {
            // 横屏模式布局
            titleView.setVisibility(VISIBLE);

            // In picture-in-picture mode the back button is hidden even in landscape.
            if (PipManager.isInPipMode(context)) {
                backButton.setVisibility(GONE);
            } else {
                backButton.setVisibility(VISIBLE);
            }

            // 分享按钮：根据是否显示分享信息控制
            if (config.showShare) {
                shareButton.setVisibility(VISIBLE);
            } else {
                shareButton.setVisibility(GONE);
            }

            audioButton.setVisibility(GONE);

            // 调整更多按钮的右边距
            ViewGroup.LayoutParams lp = moreButton.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = ScreenUtils.getInstance().dpToPx(20F);
                moreButton.setLayoutParams(lp);
            }
        } else {
            // 竖屏模式布局
            backButton.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the title's space in the row while hiding it.
            titleView.setVisibility(INVISIBLE);
            shareButton.setVisibility(GONE);
            // Portrait shows the audio button only when the config reports audio.
            audioButton.setVisibility(config.getHasAudio() ? VISIBLE : GONE);

            // 调整更多按钮的右边距
            ViewGroup.LayoutParams lp = moreButton.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = ScreenUtils.getInstance().dpToPx(6F);
                moreButton.setLayoutParams(lp);
            }
        }

        // 音频模式下隐藏投屏、分享与音频按钮
        if (config.audioMode) {
            // The audio-mode and overlay rules run after the orientation branch, so they override
            // whatever that branch set.
            projectorButton.setVisibility(GONE);
            shareButton.setVisibility(GONE);
            audioButton.setVisibility(GONE);
        }

        // 竖屏且叠加层激活时隐藏可选视图
        if (isOverlayActive() && !isLandscape) {
            // In portrait with the overlay active, projector, audio, more and title are hidden,
            // overriding the earlier steps; landscape is unaffected.
            hideOptionalViews();
        }
    }

    /**
     * 隐藏投屏、音频、更多按钮与标题。
     */
    private void hideOptionalViews() {
        projectorButton.setVisibility(GONE);
        audioButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
        titleView.setVisibility(GONE);
    }

    // endregion

    // region 数据更新

    public void setSharePopVisible(boolean visible, String text) {
        // A request to show takes effect only in landscape. In portrait it changes nothing, not
        // even hiding a popup already shown. The text is set only when the popup is shown.
        if (visible) {
            if (ViewHelper.isLandscape(context)) {
                sharePopLayout.setVisibility(VISIBLE);
                shareTextView.setText(text);
            }
        } else {
            sharePopLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置视频标题文本。
     */
    public void setVideoTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    // endregion

    // region 内部类

    private class ViewListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Matched by view id; ids not listed here are ignored.
            if (id == R.id.iv_back) {
                notifyBack();
            } else if (id == R.id.iv_projector) {
                notifyPlayToggle();
            } else if (id == R.id.iv_audio) {
                notifySwitchSource();
            } else if (id == R.id.iv_more) {
                notifyFullscreen();
            } else if (id == R.id.iv_share) {
                // The share button closes the popup before notifying, while tapping the popup
                // itself notifies and leaves the popup as it is.
                sharePopLayout.setVisibility(GONE);
                notifyShare();
            } else if (id == R.id.ll_share_pop) {
                notifyShare();
            }
        }
    }

    // endregion
}
