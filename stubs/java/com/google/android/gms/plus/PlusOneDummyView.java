package com.google.android.gms.plus;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stands in for Play services' plus-one placeholder (see README): a disabled "+1" button shown when
 * the real button cannot be made, whatever button size was asked for.
 */
public class PlusOneDummyView extends FrameLayout {

    public PlusOneDummyView(Context context, int size) {
        super(context);
        Button button = new Button(context);
        button.setEnabled(false);
        button.setText("+1");
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
