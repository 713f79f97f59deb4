/*
 * Top bar of the play controller, holding back, share, picture-in-picture, projector and audio
 * buttons plus a share prompt that hides itself when tapped. createContentView must run before
 * initCallbacks and afterInit, because those use the views it finds. This view is the single click
 * listener, and it maps each button id to one of the base class's notify callbacks. The
 * picture-in-picture button follows orientation on attach and on configuration change. It also
 * needs PipManager to report support.
 */
package com.eltalix.yanxishe.modules.course.live.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.course.detail.CourseDetailHolder;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView;
import com.eltalix.yanxishe.tools.PipManager;

/**
 * 播放控制器上方按钮容器View
 */
public class TxPlayControllerTopView extends SupBaseControllerTopView implements View.OnClickListener {
    private BackButton backButton;
    private ImageView shareButton;
    private ImageView pipButton;
    private ImageView projectorButton;
    private ImageView audioButton;
    private LinearLayout sharePopLayout;
    private TextView shareText;

    public TxPlayControllerTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TxPlayControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TxPlayControllerTopView(Context context) {
        super(context);
    }

    /**
     * Returns the bar to its default state: the bar is visible, and of the buttons only back is
     * shown.
     */
    public void resetControls() {
        setVisibility(VISIBLE);
        if(contentView!=null){
            contentView.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
            shareButton.setVisibility(GONE);
            audioButton.setVisibility(GONE);
            projectorButton.setVisibility(GONE);
            pipButton.setVisibility(GONE);
        }
    }

    /**
     * Showing replaces the prompt text with the given text; hiding leaves the old text in place.
     */
    public void showSharePop(boolean isshow, String text) {
        if (isshow) {
            sharePopLayout.setVisibility(VISIBLE);
            shareText.setText(text);
        } else {
            sharePopLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        // Same back-button style as TxControllerBasic applies to its own back button.
        backButton.applyStyle(10, 18, 15,
                R.mipmap.ic_back_white_small);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        projectorButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        pipButton.setOnClickListener(this);
        sharePopLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the share prompt hides it and then sends the same share callback as the share
        // button. Projector maps to notifyPlayToggle, audio to notifySwitchSource and
        // picture-in-picture to notifyMore.
        int id = v.getId();
        if (id == R.id.back_live_controller) {
            notifyBack();

        } else if (id == R.id.image_tx_controller_projector) {
            notifyPlayToggle();

        } else if(id == R.id.ll_share_pop){
            sharePopLayout.setVisibility(GONE);
            notifyShare();
        } else if (id == R.id.image_tx_controller_share) {
            notifyShare();

        } else if (id == R.id.image_tx_controller_audio) {
            notifySwitchSource();
        }else if (id == R.id.iv_pic_in_pic) {
            notifyMore();
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with attachToRoot true, so views are looked up on this rather than on the
        // inflated result; only the inner R.id.layout is returned as the content view.
        LayoutInflater.from(context).inflate(R.layout.widget_tx_play_controller_top_view, this, true);
        View layout = this.findViewById(R.id.layout);
        sharePopLayout= (LinearLayout) this.findViewById(R.id.ll_share_pop);
        shareText= (TextView) this.findViewById(R.id.tv_share);
        backButton = (BackButton) this.findViewById(R.id.back_live_controller);
        projectorButton = (ImageView) this.findViewById(R.id.image_tx_controller_projector);
        audioButton = (ImageView) this.findViewById(R.id.image_tx_controller_audio);
        shareButton = (ImageView) this.findViewById(R.id.image_tx_controller_share);
        pipButton = (ImageView) this.findViewById(R.id.iv_pic_in_pic);
        return layout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picture-in-picture is offered only in landscape, and only when
        // PipManager.isPipSupported() is true.
        boolean isInLandscape = getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
        updatePipVisibility(isInLandscape);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than from newConfig, matching
        // onAttachedToWindow.
        boolean isInLandscape = getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
        updatePipVisibility(isInLandscape);
    }

    @Override
    public void onShowControls(boolean animated, boolean fullPixelOffsets) {
        // Hides all five buttons; the share prompt and the bar itself keep their visibility.
        backButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
        audioButton.setVisibility(GONE);
        projectorButton.setVisibility(GONE);
        pipButton.setVisibility(GONE);
    }

    @Override
    public void onHideControls(boolean animated, boolean fullPixelOffsets) {
        // Buttons come back only when fullPixelOffsets is false. Share appears only if
        // CourseDetailHolder.canShowShare() allows it.
        if(!fullPixelOffsets){
            backButton.setVisibility(VISIBLE);
            projectorButton.setVisibility(VISIBLE);
            audioButton.setVisibility(VISIBLE);
            updatePipVisibility(animated);
            setViewVisible(CourseDetailHolder.getInstance().canShowShare(),shareButton);
        }
    }

    public void setButtonAudioImageResource(@DrawableRes int imgid) {
        // Null until createContentView has run, so the image change is skipped before then.
        if(audioButton!=null){
            audioButton.setImageResource(imgid);
        }
    }

    private void updatePipVisibility(boolean show){
        // For example, landscape on a device without picture-in-picture support still hides the
        // button.
        setViewVisible(show && PipManager.isPipSupported(),pipButton);
    }

    private void setViewVisible(boolean visible,ImageView imageView){
        // GONE rather than INVISIBLE, so a hidden button frees its space in the bar.
        if (visible){
            imageView.setVisibility(VISIBLE);
        }else{
            imageView.setVisibility(GONE);
        }
    }

}
