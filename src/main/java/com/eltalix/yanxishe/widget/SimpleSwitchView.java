/*
 * A two-label switch whose selected side is shown by text color: the selected label uses the theme
 * color and the other uses white. It starts with the left side selected, and toggle flips the side
 * and both colors. There is no click handling here, so callers must call toggle themselves.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ResourceUtils;

import com.eltalix.yanxishe.course.R;

public class SimpleSwitchView extends LinearLayout {
    private Context context;
    private TextView leftText;
    /**
     * Tracks which label is selected; only toggle changes it.
     */
    private boolean leftSelected = true;
    private TextView rightText;

    public SimpleSwitchView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SimpleSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SimpleSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * These starting colors must match leftSelected being true, since toggle chooses the next
     * colors from that flag alone.
     */
    private void initView() {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.widget_simple_switch_view, null, false);
        this.leftText = (TextView) rootView.findViewById(R.id.text_switch_left);
        this.rightText = (TextView) rootView.findViewById(R.id.text_switch_right);
        this.leftText.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
        this.rightText.setTextColor(ResourceUtils.getColor(R.color.white));
        addView(rootView);
    }

    public void toggle() {
        if (this.leftSelected) {
            this.leftSelected = false;
            this.leftText.setTextColor(ResourceUtils.getColor(R.color.white));
            this.rightText.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
            return;
        }
        this.leftSelected = true;
        this.leftText.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
        this.rightText.setTextColor(ResourceUtils.getColor(R.color.white));
    }

    /**
     * text1 goes to the left label and text2 to the right.
     */
    public void setTexts(String text1, String text2) {
        this.leftText.setText(text1);
        this.rightText.setText(text2);
    }
}
