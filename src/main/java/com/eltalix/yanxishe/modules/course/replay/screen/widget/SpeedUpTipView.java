/*
 * Shows a playback tip overlay made of a looping Lottie animation and one line of text, with one
 * of two messages chosen by showTip's flag. The single-argument constructor goes through init and
 * the attribute constructors go through initAttributes, and both hand off to WidgetBinder.
 * bindContext inflates the layout and looks up both child views, so they stay null until it has
 * run. showTip and hideTip check for null before touching them. showTip sets the text, starts the
 * animation and makes the view visible, while hideTip hides the view and cancels the animation.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;

/**
 * 播放页提示加速的view
 */

public class SpeedUpTipView extends FrameLayout implements ComponentView {

    private Context context;
    private LottieAnimationView lottieView;
    protected TextView tipText;

    /**
     * Built on first use by buildTipText and reused afterwards, so the span is created only once
     * per view.
     */
    private SpannableString spannedTip = null;

    private CharSequence buildTipText() {
        if (spannedTip == null) {
            spannedTip = new SpannableString("2X 快进中…");
            int orange = Color.parseColor("#fdcd00");
            // The span covers indexes 0 to 2, which is the leading "2X" of the text, so only those
            // two characters take the color.
            spannedTip.setSpan(new ForegroundColorSpan(orange), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedTip;
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
        // Attaches the inflated layout to this FrameLayout, so the ids looked up below are found
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.widget_speed_up_tip, this, true);

        lottieView = findViewById(R.id.iv_speed_up_tip);
        lottieView.setAnimation("lottie_res_fastfoward.json");
        // Starts from the first frame so that the first playAnimation call plays from the
        // beginning.
        lottieView.setProgress(0);
        // loop forever
        lottieView.setRepeatCount(-1);
        tipText = findViewById(R.id.tv_speed_up_tip);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    @Override
    public void setupListeners() {

    }

    public void initAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }

    public SpeedUpTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SpeedUpTipView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public SpeedUpTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    /**
     * Cancelling as well as hiding stops the endlessly repeating animation from running while
     * nothing is visible.
     */
    public void hideTip() {
        setVisibility(GONE);
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    /**
     * 提示文案加速中
     * @param speedUpComplete 加速还是已经是2倍速播放了
     */
    public void showTip(boolean speedUpComplete) {
        // A true flag shows the cached span text from buildTipText, and false shows the plain
        // already-at-2X text.
        if (tipText != null) {
            if (speedUpComplete) {
                tipText.setText(buildTipText());
            } else {
                tipText.setText("当前已是2X播放");
            }
        }
        if (lottieView != null) {
            lottieView.playAnimation();
        }
        setVisibility(VISIBLE);
    }
}
