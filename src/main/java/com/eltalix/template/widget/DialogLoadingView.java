/*
 * Loading overlay that inflates a layout holding a Lottie animation and a message line, sets the
 * animation to loop, and starts hidden. Visibility alone carries the RefreshView state: show, hide
 * and the refreshing check all work through it.
 */
package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.eltalix.template.R;

import util.StringUtils;
import refresh.RefreshView;

public class DialogLoadingView extends ConstraintLayout implements RefreshView {

    private LottieAnimationView loadingView;
    private TextView messageText;
    Context context;
    /**
     * Read only in initView, so a new value reaches only views created after the change.
     */
    public static String loadingAnimation = "loading_animation_black_short.json";

    public DialogLoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DialogLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DialogLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.template_dialog_netloading, this);
        loadingView = findViewById(R.id.iv_lottie_loading);
        messageText = findViewById(R.id.text_dialog_loading_message);
        // An alpha of 0x22 over black is about 13% opaque, and setAlpha(0.6f) fades the whole
        // view, animation included, on top of that.
        setBackgroundColor(0x22000000);
        setAlpha(0.6f);
        loadingView.setAnimation(loadingAnimation);
        loadingView.setRepeatCount(LottieDrawable.INFINITE);
        //开始隐藏
        setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshView() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isViewRefreshing() {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not refreshing.
        return getVisibility() == VISIBLE;
    }

    public void setText(String text) {
        messageText.setText(text);
        // An empty message hides the line, so GONE frees the space it would take.
        if (!StringUtils.isEmpty(text)) {
            messageText.setVisibility(VISIBLE);
        } else {
            messageText.setVisibility(GONE);
        }
    }


    @Override
    public void showRefreshView() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshView(boolean msg) {
        // The flag is not used; this behaves like showRefreshView().
        setVisibility(View.VISIBLE);
    }
}
