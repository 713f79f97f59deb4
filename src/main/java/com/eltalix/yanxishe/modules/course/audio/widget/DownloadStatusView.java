/*
 * Lottie-based icon that shows a download state: static images for idle, completed and failed, and
 * looping animations for waiting and downloading. setDownloadState is the entry point for state
 * changes. It caches the last code and ignores repeats, so a host can call it on every callback
 * without restarting an animation. The host can replace the idle image and the waiting animation;
 * the defaults are the black variants.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.course.R;

public class DownloadStatusView extends LottieAnimationView implements ComponentView {
    private int state;
    private int undownloadRes = R.mipmap.ic_audio_download_black;
    private String waitDownloadAnimation = "lottie_res_audio_download_wait_black.json";

    public DownloadStatusView(Context context) {
        super(context);
        init(context);
    }

    public DownloadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this,context,attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    @Override
    public void bindContext(Context context) {
        // Starts on the idle image, which matches the initial cached state 0.
        setImageResource(undownloadRes);
    }

    @Override
    public void setupListeners() {

    }

    public void setUndownloadRes(int resId) {
        undownloadRes = resId;
        // Resets the cached state to 0 to match the idle image now shown; a following
        // setDownloadState(0) is then skipped as a repeat.
        state = 0;
        setImageResource(resId);
    }

    public void setWaitDownload(String resName) {
        // Only stored here; it takes effect the next time code 10 is entered.
        this.waitDownloadAnimation = resName;
    }

    public void setDownloadState(int state) {
        // Because repeats are ignored, two waiting events in a row start the waiting animation
        // only once.
        if(this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case 0:
                setImageResource(undownloadRes);
                break;
            case 10://下载等待中
                setAnimation(waitDownloadAnimation);
                // Rewinds to the first frame and loops indefinitely.
                setProgress(0);
                setRepeatCount(ValueAnimator.INFINITE);
                playAnimation();
                break;
            case 20://下载中
                setAnimation("lottie_res_audio_downloading.json");
                setProgress(0);
                setRepeatCount(ValueAnimator.INFINITE);
                playAnimation();
                break;
            case 30://重置到初始状态
                setImageResource(undownloadRes);
                break;
            case 40://下载完成
                setImageResource(R.mipmap.ic_audio_download_completed);
                break;
            case 50://下载失败
                setImageResource(R.mipmap.ic_audio_downloa_error);
                break;
            default:
                setImageResource(undownloadRes);
                break;
        }

    }
}
