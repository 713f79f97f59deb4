/*
 * Text tip above a seek bar showing the current and total time, the current part bold, slid
 * sideways to follow progress. Every constructor only runs WidgetBinder.setup, whose hooks here
 * are empty; the work happens in updateTip.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.ScreenUtils;
import app.common.TimeFormatter;

/**
 * Description: seek bar 上方小tip
 */

public class SeekBarProgressTipbar extends AppCompatTextView implements ComponentView {

    public SeekBarProgressTipbar(Context context) {
        super(context);
        init(context);
    }

    public SeekBarProgressTipbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBarProgressTipbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void updateTip(int ppw, int progress, int max) {
        String currentTime = TimeFormatter.formatMinuteSecondMillis(progress);
        String totalTime = TimeFormatter.formatMinuteSecondMillis(max);
        String text = String.format("%s %s", currentTime, totalTime);

        SpannableString spannableStr = new SpannableString(text);
        spannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, currentTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableStr);
        float percentage = max == 0 ? 0 : progress / (float) max;
        // The track is taken as the screen width less 56dp on each side and less ppw, and the tip
        // is centered over a ppw-wide span at the progress point. Example: screen 1080px, 56dp as
        // 168px, ppw 60, view width 200, half progress: childLen 684, translation 168 + 342 - 70 =
        // 440, putting the tip's center at 540.
        float leftPaddingPx = ScreenUtils.getInstance().dpToPx(56f);
        float childLen = ScreenUtils.getInstance().getScreenWidth(getContext()) - (leftPaddingPx * 2) - ppw;
        float maxTranslateX = (childLen * percentage);
        setTranslationX(leftPaddingPx + maxTranslateX - (getWidth() - ppw) / 2);
    }

    @Override
    public void bindContext(Context context) {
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

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }
}
