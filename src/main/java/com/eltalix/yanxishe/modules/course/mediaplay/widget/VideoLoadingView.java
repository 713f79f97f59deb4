/*
 * Buffering indicator that shows a looping Lottie animation with a caption giving the download
 * speed. Each constructor calls attachView, which delegates to ViewHelper. The ComponentLayout
 * callbacks fill the fields: bindContext finds the caption and animation views, and setupViews
 * loads and loops the animation. Those two must have run before showLoading, hideLoading or
 * updateProgressText, since all three dereference those fields.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;

public class VideoLoadingView extends FrameLayout implements ComponentLayout {

    private TextView progressText;
    private LottieAnimationView loadingAnimation;

    public VideoLoadingView(@NonNull Context context) {
        super(context);
        attachView(context, this);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachView(context, this);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView(context, this);
    }

    @Override
    public void bindContext(Context context) {
        // Both views come from widget_video_loading, the layout returned by getLayoutResId.
        progressText = (TextView) findViewById(R.id.tv_progress);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lv_loading);
    }

    @Override
    public void setupViews() {
        loadingAnimation.setAnimation("lottis_res_video_loading.json");
        loadingAnimation.setProgress(0f);
        // -1 is Lottie's infinite repeat count, so the animation loops until hideLoading cancels
        // it.
        loadingAnimation.setRepeatCount(-1);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup parent) {
        ViewHelper.initView(this, context, attrs, parent);
    }

    public void attachView(Context context, ViewGroup parent) {
        ViewHelper.attachView(this, context, parent);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup parent) {
        ViewHelper.inflateLayout(this, context, parent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_video_loading;
    }

    /**
     * Cancels the animation as well as hiding the view, so no frames keep running while it is
     * gone.
     */
    public void hideLoading() {
        setVisibility(GONE);
        loadingAnimation.cancelAnimation();
    }

    /**
     * Always resets the caption to the text without a speed; updateProgressText adds the rate
     * afterwards.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        loadingAnimation.playAnimation();
        progressText.setText("正在缓冲…");
    }

    /**
     * Ignored while the view is not visible. progress is a rate in M/s: 0 or below shows the bare
     * caption, while 1.5 shows 正在缓冲…1.50M/s, with two decimals.
     */
    public void updateProgressText(float progress) {
        if (getVisibility() == VISIBLE) {
            if (progress <= 0) {
                progressText.setText("正在缓冲…");
            } else {
                progressText.setText(String.format("正在缓冲…%.2fM/s", progress));
            }
        }
    }

}
