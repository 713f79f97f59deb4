/*
 * Draws one tab: a TextView whose size, colour and weight move between a normal and a selected
 * look as onAlphaChanged reports a fraction, plus an optional dot painted over the children.
 * setTitleAndStyle sizes the view to the title measured in the selected style, resets the normal
 * style and applies the selection. onAlphaChanged stores selectedFraction, which dispatchDraw
 * reads to place the dot.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.common.R;

import app.color.ColorUtils;
import app.color.AlphaChangeListener;

import app.common.ScreenUtils;
import app.common.ResourceUtils;

public class ClassmateCircleTabView extends FrameLayout implements AlphaChangeListener {
    private Context context;
    private TextView tabNameView;
    private boolean showCircle;
    private Paint circlePaint;
    private float selectedTextSize = 20;
    private float normalTextSize = 18;

    /**
     * 0 is the normal look and 1 the fully selected one.
     */
    private float selectedFraction = 0;

    public ClassmateCircleTabView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ClassmateCircleTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClassmateCircleTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(ResourceUtils.getColor(R.color.red01));
        LayoutInflater.from(this.context).inflate(R.layout.matecircle_circle_tab_view, this, true);
        tabNameView = findViewById(R.id.tv_tab_name);
        tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabNameView.setTextColor(ResourceUtils.getColor(R.color.grey02));
        tabNameView.setTextSize(normalTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onAlphaChanged(boolean selected, float fraction) {
        // With selected true the fraction is inverted, so selected with 0 gives the full selected
        // look and unselected with 0 gives the normal one. Example: selected with 0.25 gives 0.75,
        // and a text size of 18 + (20 - 18) × 0.75 = 19.5.
        if (selected) {
            fraction = 1f - fraction;
        }
        this.selectedFraction = fraction;
        if (tabNameView != null) {
            tabNameView.setTextSize(normalTextSize + (selectedTextSize - normalTextSize) * fraction);
            tabNameView.setTextColor(ColorUtils.blendColor(ResourceUtils.getColor(R.color.grey01), ResourceUtils.getColor(R.color.grey02), fraction));
            // Bold only at exactly 1; every in-between value keeps normal weight.
            tabNameView.setTypeface(Typeface.defaultFromStyle(fraction == 1f ? Typeface.BOLD : Typeface.NORMAL));
        }
    }


    public void setTabTitle(CharSequence title) {
        setTitleAndStyle(title, false, false);
    }

    public void setTitleAndStyle(CharSequence title, boolean showRedDot, boolean isSelect) {
        // measure with the selected (bold, large) style so the tab width fits both states
        tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabNameView.setTextSize(selectedTextSize);
        float calWidth = tabNameView.getPaint().measureText(title.toString());
        // getLayoutParams is null until the view has layout params, usually from being added to a
        // parent, so this must be called after that or params.width throws.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = (int) calWidth;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = ScreenUtils.getInstance().dpToPx(12);
            ((ViewGroup.MarginLayoutParams) params).rightMargin = ScreenUtils.getInstance().dpToPx(8);
        }
        setLayoutParams(params);
        if (tabNameView != null) {
            tabNameView.setText(title);
        }
        showCircle = showRedDot;
        tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabNameView.setTextColor(ResourceUtils.getColor(R.color.grey02));
        tabNameView.setTextSize(normalTextSize);
        // Fraction 0 gives the selected look when isSelect is true and the normal one otherwise,
        // overriding the reset just above.
        onAlphaChanged(isSelect, 0);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // Only deselection resets the look here; selecting leaves it to onAlphaChanged.
        if (!selected) {
            this.onAlphaChanged(selected, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showCircle) {
            float radius = ScreenUtils.getInstance().dpToPx(3);
            // The dot sits at the right edge and moves left by up to 6 dp and down by up to 3 dp
            // as selectedFraction falls. Example: fraction 1 gives cx = width - 3 dp and cy = 13
            // dp; fraction 0 gives cx = width - 9 dp and cy = 16 dp. Drawing after
            // super.dispatchDraw keeps the dot above the text.
            float cx = this.getWidth() - radius - ScreenUtils.getInstance().dpToPx(6) * (1f - selectedFraction);
            float cy = ScreenUtils.getInstance().dpToPx(10) + radius + ScreenUtils.getInstance().dpToPx(3) * (1f - selectedFraction);
            canvas.drawCircle(cx, cy, radius, circlePaint);
        }
    }
}
