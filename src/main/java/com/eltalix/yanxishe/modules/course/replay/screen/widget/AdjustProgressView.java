/*
 * Text view for seek feedback that renders "progress/max" as formatted times in 24 sp white text,
 * with the progress part drawn in a separate highlight color.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.medialib.R;

import app.common.ResourceUtils;
import app.common.TimeFormatter;

/**
 * 进度调节
 *
 */
public class AdjustProgressView extends AppCompatTextView {
    private Context context;

    public AdjustProgressView(Context context) {
        super(context);
        initView(context);
    }

    public AdjustProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdjustProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setTextSize(24);
        setTextColor(ResourceUtils.getColor(R.color.white));
    }

    /**
     * Also forces the view visible. Both values pass through the same minute-second formatter, so
     * they must be in the same unit.
     */
    public void setProgressText(int max, int progress) {
        setVisibility(VISIBLE);
        String progressText = TimeFormatter.formatMinuteSecondMillis(progress);
        String maxText = TimeFormatter.formatMinuteSecondMillis(max);
        String text = String.format("%1$s/%2$s", progressText, maxText);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(0xFFFDCD00);
        SpannableString ss = new SpannableString(text);
        // The span runs from 0 to the length of the formatted progress and covers only that part,
        // so the slash and the max keep the base white; EXCLUSIVE_EXCLUSIVE stops the span from
        // growing if text is inserted at its edges.
        ss.setSpan(textSpan, 0, progressText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ss);
    }
}
