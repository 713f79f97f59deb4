/*
 * Seek bar that paints the current position and total duration as one label riding on the thumb.
 * Each constructor ends in init, which through WidgetBinder.setup measures the thumb, builds the
 * text paint and pads the track by half a thumb on each side. onDraw then formats both times,
 * colors the current time and draws the label centered on the thumb. readAttributes is not reached
 * through these constructors.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.yanxishe.course.R;

import app.common.ResourceUtils;
import app.common.TimeFormatter;

public class SeekBarAndText extends AppCompatSeekBar implements ComponentView {

    private TextPaint textPaint;
    private Rect textBounds = new Rect();

    /**
     * Intrinsic thumb width; also the wrap width of the label.
     */
    private int thumbWidth;

    public SeekBarAndText(Context context) {
        this(context, null);
    }

    public SeekBarAndText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public SeekBarAndText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private String getCurrentPostion() {
        return TimeFormatter.formatMinuteSecondMillis(getProgress());
    }

    private String getTotalDuration() {
        return TimeFormatter.formatMinuteSecondMillis(getMax());
    }

    @Override
    public void bindContext(Context context) {
        // In the layout editor nothing is set up, which is why onDraw returns early there too.
        if (isInEditMode()) {
            return;
        }
        // 获取滑动条中小圆圈（滑块）图片宽度
        thumbWidth = getThumb().getIntrinsicWidth();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(DisplayUtil.getInstance().spToPx(12f));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        //设置滑动条上小圆圈的位置：左右各留出半个滑块宽度
        int padding = thumbWidth / 2;
        setPadding(padding,0, padding, 0);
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

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        String currentPostion = getCurrentPostion();
        String text = currentPostion + " " + getTotalDuration();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Example: width 600, thumb 80, label 60 wide, half progress: offsetLeft = (80 - 60) / 2 -
        // 40 = -30, x = 300 - 30 = 270, so the label spans 270 to 330 around the thumb center at
        // 300; a zero max pins it at the start.
        float percentage = getMax() == 0 ? 0 : getProgress() / (float) getMax();
        float offsetLeft = (thumbWidth - textBounds.width()) / 2 - (thumbWidth * percentage);
        float x = getWidth() * percentage + offsetLeft;
        float y = getHeight() / 2f;

        //给部分文字设置颜色
        SpannableString ss = new SpannableString(text);
        // Only the current-position part gets grey01; the total keeps the paint's #999999.
        ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.grey01)), 0, currentPostion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Laid out at thumb width, so a label wider than the thumb wraps onto more lines; the
        // translate then centers the whole block vertically.
        StaticLayout layout = new StaticLayout(ss, textPaint, thumbWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.save();
        canvas.translate(x, y - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
