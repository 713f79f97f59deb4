/*
 * Action button for a live card that shows a text label and, while the live is running, a looping
 * Lottie icon. Views and the animation are prepared once at construction, and setStatus then
 * switches between the live and non-live looks.
 */
package com.eltalix.yanxishe.modules.p2plive.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.common.R;

import app.common.ScreenUtils;

/**
 * <p>
 * 功能描述：操作按钮状态控件
 * </p>
 */

public class P2pButtonStatusWidget extends FrameLayout {
    private Context context;
    private LinearLayout statusLayout;
    private LottieAnimationView animationView;
    private TextView statusText;

    public P2pButtonStatusWidget(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public P2pButtonStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public P2pButtonStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.p2p_button_status_widget, this, true);
        statusLayout = findViewById(R.id.layout_status);
        animationView = findViewById(R.id.lottie_status_icon);
        statusText = findViewById(R.id.tv_status_des);
        // The animation is loaded from the app's assets and starts at its first frame. It repeats
        // forever once played and stays hidden until a live status arrives.
        animationView.setAnimation("lottis_res_live_playing.json");
        animationView.setProgress(0f);
        animationView.setRepeatCount(ValueAnimator.INFINITE);

        animationView.setVisibility(GONE);
    }

    /**
     * @param isLive        是否直播中
     */
    public void setStatus(String text, int txtColorResId, int bgResId, boolean isLive) {
        statusLayout.setBackgroundResource(bgResId);
        // When live, the icon shows and plays, the content aligns left, and the text keeps 10dp of
        // padding only on its right. When not live, the icon is hidden, the content is centred,
        // and the text gets 10dp on both sides.
        if (isLive) {
            animationView.setVisibility(VISIBLE);
            animationView.playAnimation();
            statusLayout.setGravity(Gravity.LEFT);
            statusText.setPadding(0,0,ScreenUtils.getInstance().dp2px(10.0f),0);
        } else {
            animationView.setVisibility(GONE);
            statusLayout.setGravity(Gravity.CENTER);
            statusText.setPadding(ScreenUtils.getInstance().dp2px(10.0f),0,ScreenUtils.getInstance().dp2px(10.0f),0);
        }
        statusText.setText(text);
        statusText.setTextColor(txtColorResId);
    }

    public void setTextSize(float size){
        // Ignored before the text view exists; TextView.setTextSize(float) reads the value as sp.
        if (null != statusText){
            statusText.setTextSize(size);
        }
    }

}
