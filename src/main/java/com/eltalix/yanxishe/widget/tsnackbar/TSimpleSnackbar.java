package com.eltalix.yanxishe.widget.tsnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The simple top snackbar; its bar is the root view of the layout that {@code TsnackbarSimpleLayoutBinding} binds.
 */
public class TSimpleSnackbar {

    public static class SnackbarLayout extends LinearLayout {

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
