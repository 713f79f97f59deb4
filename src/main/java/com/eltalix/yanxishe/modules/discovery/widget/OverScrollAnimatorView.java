/*
 * Draws a filled oval behind one vertical text label, as a pull-to-reveal hint at the end of a
 * horizontal scroll. The host calls configure to set the texts, colours and thresholds. It then
 * calls setRefresh with the current drag width, which resizes the view and swaps the label once
 * the width passes twice switchWidth. dispatchDraw paints the oval on every frame before the
 * children, so the label always sits on top of it.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ScreenUtils;

public class OverScrollAnimatorView extends FrameLayout {

    private TextView textView;

    private Path path = new Path();
    private Paint paint = new Paint();


    private String moreText;
    private String releaseText;
    private int switchWidth, hintWidth, circleColor;


    public OverScrollAnimatorView(Context context) {
        this(context, null);
    }

    /**
     * textSize is applied in pixels, not sp. A null text falls back to a built-in four-character
     * default with one character per line. Until this runs, both texts are null and switchWidth is
     * 0, so any positive width in setRefresh selects releaseText.
     */
    public void configure(String moreText, String releaseText, int textSize, int textColor, int circleColor, int switchWidth, int hintWidth) {
        this.circleColor = circleColor;
        this.switchWidth = switchWidth;
        this.hintWidth = hintWidth;

        this.moreText = moreText != null ? moreText : "查\n看\n更\n多";
        this.releaseText = releaseText != null ? releaseText : "释\n放\n查\n看";

        paint.setColor(circleColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(this.moreText);
    }

    /**
     * Only stores the texts and does not substitute defaults for null. The visible label changes
     * on the next setRefresh call.
     */
    public void setButtonTexts(String textMore, String textRelease) {
        moreText = textMore;
        releaseText = textRelease;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        path.reset();

        // The oval is twice the view's width, so only its left half falls inside the view. If that
        // is taller than the view, it becomes a circle centred vertically. Example: width 100 and
        // height 150 give l = 200, u = -25 and d = 175. With width 50 and height 150, l = 100 is
        // not taller, so the oval spans the full height.
        int l = getWidth() * 2;
        int u = 0;
        int d = getHeight();
        if (l > getHeight()) {
            u = (getHeight() - l) / 2;
            d = (getHeight() + l) / 2;
        }
        // The oval is drawn before super.dispatchDraw so the TextView child paints over it.
        canvas.drawOval(new RectF(0, u, l, d), paint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Does nothing until the view has layout params, meaning until it is attached to a parent.
     * Height is forced to MATCH_PARENT on every call.
     */
    public void setRefresh(int width) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = LayoutParams.MATCH_PARENT;
            // The comparison is strict. With switchWidth 40, a width of 81 shows releaseText and a
            // width of 80 shows moreText.
            if (width > (switchWidth * 2)) {
                textView.setText(releaseText);
            } else {
                textView.setText(moreText);
            }
            // Needed because changing the width field of the params does not relayout the view by
            // itself.
            requestLayout();
        }
    }

    public OverScrollAnimatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // This default fill colour stays in place until configure supplies circleColor.
        paint.setColor(0xFFF3F3F3);

        textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.setMarginStart(ScreenUtils.getInstance().dp2px(12.0F));
        textView.setLayoutParams(layoutParams);
        // A width of one em makes the text wrap to roughly one character per line, so the label
        // reads vertically.
        textView.setEms(1);
        textView.setLineSpacing(0, 1.0f);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView);
    }
}
