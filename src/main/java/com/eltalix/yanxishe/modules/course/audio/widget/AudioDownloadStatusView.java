/*
 * A Lottie view that shows a single audio item's download state. Callers pass a numeric status to
 * setDownloadStatus, which chooses either a static icon or a looping Lottie animation. The last
 * status applied is kept so that repeated calls with the same value change nothing. The icon for
 * the not-downloaded state can be replaced at runtime.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.course.R;

import initview.InitializableView;
import initview.InitializableViewDefaults;

public class AudioDownloadStatusView extends LottieAnimationView implements InitializableView {
    private int undownloadRes = R.mipmap.ic_audio_download_black;
    /**
     * Starts at 0, so calling setDownloadStatus(0) on a new view returns at once without setting
     * any image.
     */
    private int currentStatus;
    /**
     * The asset used for status 10. Status 20 uses a separate asset named inline.
     */
    private String waitAnimation = "lottie_res_audio_download_wait2.json";

    public AudioDownloadStatusView(Context context) {
        super(context);
        init(context);
    }

    public AudioDownloadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioDownloadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void init(Context context) {
        InitializableViewDefaults.init(this, context);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void applyStyle(Context context) {
        setImageResource(undownloadRes);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        InitializableViewDefaults.initAttributes(this, context, attrs);
    }


    /**
     * Statuses 0, 30 and any unknown value show the not-downloaded icon. Statuses 10 and 20 load a
     * looping animation from frame 0. Statuses 40 and 50 show fixed icons.
     */
    public void setDownloadStatus(int status) {
        // Skips repeated values. For example, two calls with 20 load the downloading animation
        // only once, so a running loop is not restarted from progress 0.
        if (currentStatus == status) {
            return;
        }
        currentStatus = status;
        switch (status) {
            case 0:
            case 30:
                setImageResource(undownloadRes);
                break;
            case 10:
                setAnimation(waitAnimation);
                setProgress(0);
                setRepeatCount(ValueAnimator.INFINITE);
                E();
                break;
            case 20:
                setAnimation("lottie_res_audio_downloading2.json");
                setProgress(0);
                setRepeatCount(ValueAnimator.INFINITE);
                E();
                break;
            case 40:
                setImageResource(R.mipmap.ic_audio_download_completed2);
                break;
            case 50:
                setImageResource(R.mipmap.ic_audio_downloa_error2);
                break;
            default:
                setImageResource(undownloadRes);
                break;
        }
    }

    /**
     * Resetting currentStatus to 0 here means a later call with any status other than 0 is applied
     * even if it matches the status shown before the swap.
     */
    public void setUndownloadRes(int undownloadRes) {
        this.undownloadRes = undownloadRes;
        currentStatus = 0;
        setImageResource(undownloadRes);
    }
}
