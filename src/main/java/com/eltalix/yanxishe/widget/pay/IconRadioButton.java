/*
 * Lays out an icon, a label and a tip in one horizontal row, in that order. Keeps a checked flag
 * and mirrors it into the view's activated state, so backgrounds can react to it.
 */
package com.eltalix.yanxishe.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A payment option row of the pay page: the channel's icon, its label, its tip and the checked
 * state (shown by the row's activated background).
 */
public class IconRadioButton extends LinearLayout implements Checkable {
    private final ImageView iconView;
    private final TextView textView;
    private final TextView tipView;
    private boolean checked;

    public IconRadioButton(Context context) {
        this(context, null);
    }

    public IconRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        tipView = new TextView(context);
        addView(iconView);
        addView(textView);
        addView(tipView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTipText(CharSequence tip) {
        tipView.setText(tip);
    }

    public void setPayIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setLayoutGravity(int gravity) {
        // CENTER_VERTICAL is always added, so Gravity.END becomes END | CENTER_VERTICAL and the
        // children stay vertically centred.
        setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The activated state, not the selected state, carries the flag for drawables; the checked
        // flag and the activated state always change together.
        setActivated(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the activated state follows the flag.
        setChecked(!checked);
    }
}
