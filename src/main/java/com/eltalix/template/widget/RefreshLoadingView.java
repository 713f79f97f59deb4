/*
 * Pull-to-refresh indicator: one centred Lottie animation in a FrameLayout that rests on its last
 * frame until played. Starting a view Animation on this layout records the time, plays the Lottie
 * loop and informs an optional listener, and getHideDelayTime reads that recorded time.
 */
package com.eltalix.template.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.common.ScreenUtils;

public class RefreshLoadingView extends FrameLayout {

    private LottieAnimationView animationView;
    public final static int DEFAULT_SIZE = ScreenUtils.getInstance().dpToPx(80.0f);
    private long lastStartTime;
    private Animation.AnimationListener animationListener;

    public RefreshLoadingView(Context context, String defaultAnimation,float ratio, float height) {

        super(context);

        animationView = new LottieAnimationView(context);
        // Width is height times ratio, so a height of 100 px with ratio 2 gives a 200x100 px box.
        float mDefaultHeight = DEFAULT_HEIGHT;
        float mRatio = DEFAULT_RATIO;
        String fileName = DEFAULT_ANIMATION;
        // A custom height or ratio is used only with a non-empty file name, and a zero for either
        // keeps its default.
        if (!TextUtils.isEmpty(defaultAnimation)){
            fileName = defaultAnimation;

            if(height != 0) {
                mDefaultHeight = height;
            }

            if(ratio !=0) {
                mRatio = ratio;
            }
        }

        //设置动画区域大小
        LayoutParams mParams = new LayoutParams((int)(mDefaultHeight * mRatio), (int)(mDefaultHeight));
        mParams.gravity = Gravity.CENTER;
        animationView.setLayoutParams(mParams);
        addView(animationView);

        animationView.setAnimation(fileName);
        // Progress 1 parks the animation on its last frame until it plays, and resetAnimation
        // returns it there.
        animationView.setProgress(1);
        animationView.setRepeatCount(Animation.INFINITE);
    }

    public static float DEFAULT_HEIGHT = ScreenUtils.getInstance().dpToPx(50.0f);

    public static float DEFAULT_RATIO = 7.5f;

    public static String DEFAULT_ANIMATION = "lottie_refresh_layout_loading_animation.json";

    public void stopAnimation(){
        animationView.pauseAnimation();
    }

    public void resetAnimation(){
        animationView.cancelAnimation();
        animationView.setProgress(1);
    }

    /**
     * Milliseconds left of the cycle begun at the last start. A 1200 ms composition started 500 ms
     * ago gives 700, and one started 1500 ms ago gives 0. It is also 0 before the composition
     * loads and before any start.
     */
    public long getHideDelayTime() {

        if (animationView == null || animationView.getComposition() == null) {
            return 0;
        }

        float animationDuration = animationView.getComposition().getDuration();
        long cur = System.currentTimeMillis();
        if (cur - lastStartTime > animationDuration) {
            return 0;
        }
        return (long) (animationDuration - (cur - lastStartTime));
    }

    @Override
    public void onAnimationEnd() {
        // Only forwards the end; the Lottie loop keeps running until stopAnimation or
        // resetAnimation.
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        lastStartTime = System.currentTimeMillis();
        animationView.playAnimation();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }
}
