/*
 * A tab view with a title and a dot, blending between unselected and selected styles by a fraction
 * from 0 to 1. onAlphaChanged interpolates the text size and color and switches to bold only at
 * exactly 1. Its origin flag flips the fraction, so the page being left fades out while the next
 * one fades in. setTitle fixes the view width to the title measured at the selected size in bold,
 * plus padding, so the tab does not resize as the text grows.
 */
package com.eltalix.yanxishe.modules.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.common.R;

import app.color.AlphaChangeListener;
import app.color.ColorUtils;

import app.common.ResourceUtils;

public class CommonTabView extends FrameLayout implements AlphaChangeListener {

    private Context context;
    private View dotView;
    private TextView titleView;
    private float selectedTextSize = 19;
    private float unselectedTextSize = 15;
    private float offset = 0;
    private int selectedColor = ResourceUtils.getColor(R.color.grey01);
    private int unselectedColor = ResourceUtils.getColor(R.color.grey02);
    public CommonTabView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommonTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_tab_view, this, true);
        titleView = (TextView) findViewById(R.id.tv_tab_name);
        dotView = findViewById(R.id.view_dot);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleView.setTextColor(ResourceUtils.getColor(R.color.grey02));
        titleView.setTextSize(unselectedTextSize);
    }

    @Override
    public void onAlphaChanged(boolean origin, float offset) {
        if (origin) {
            // Example: the page being left gets origin true with offset 0.3, which becomes 0.7, so
            // it stays mostly selected.
            offset = 1 - offset;
        }
        this.offset = offset;
        if (titleView != null) {
            // Example with the default sizes 15 and 19 at fraction 0.7: 15 + 4 × 0.7 = 17.8.
            titleView.setTextSize(unselectedTextSize + (selectedTextSize - unselectedTextSize) * offset);
            titleView.setTextColor(ColorUtils.blendColor(selectedColor, unselectedColor, offset));
            //设置字体粗体
            titleView.setTypeface(Typeface.defaultFromStyle(offset == 1.0f ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    public void setTitle(CharSequence title, boolean selectedFlag, int padding) {
        // The title is measured at the selected size in bold, which gives the widest width it will
        // reach.
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextSize(selectedTextSize);
        float needWidth = titleView.getPaint().measureText(title.toString());
        // Requires layout params to already be set. CommonTabProvider sets them before calling
        // setTitle.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) (needWidth + padding);
        setLayoutParams(layoutParams);
        if (titleView != null) {
            titleView.setText(title);
        }
        // The view is reset to the unselected style, then onAlphaChanged(selectedFlag, 0) gives a
        // fraction of 1 for the selected tab and 0 for the others.
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleView.setTextColor(ResourceUtils.getColor(R.color.grey02));
        titleView.setTextSize(unselectedTextSize);
        onAlphaChanged(selectedFlag, 0);
    }

    public void setColors(int selected, int unSelected) {
        this.selectedColor = selected;
        this.unselectedColor = unSelected;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // Deselection resets the view to the unselected style. Selection is left to the scroll
        // callbacks from CommonTabProvider.
        if (!selected) {
            onAlphaChanged(selected, 0);
        }
    }

    public void setTextSizes(float selectedTextSize, float unselectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setViewDotVisible(boolean visible) {
        // GONE also removes the dot's space from the layout.
        dotView.setVisibility(visible ? VISIBLE : GONE);
    }
}
