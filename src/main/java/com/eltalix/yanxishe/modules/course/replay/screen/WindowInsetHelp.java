/*
 * Listens for window inset changes on a view group and turns them into a Rect of system window
 * insets. It logs that Rect, remembers it as the latest value and hands it to an optional
 * OnWindowInsetListener. Registration happens in the constructor, and the compat listener feeds
 * handleInsetsCompat, while handleWindowInsets accepts platform WindowInsets from callers
 * directly. Both paths build the Rect the same way and funnel into dispatchInset.
 */
package com.eltalix.yanxishe.modules.course.replay.screen;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.replay.screen.listener.OnWindowInsetListener;

public class WindowInsetHelp {
    private ViewGroup viewGroup;
    private Rect insetRect;
    private OnWindowInsetListener insetListener;
    private OnApplyWindowInsetsListener applyInsetsListener = new OnApplyWindowInsetsListener() {
        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            handleInsetsCompat(insets);
            // Returning the insets unconsumed leaves them available for the view group's children.
            return insets;
        }
    };

    public WindowInsetHelp(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        registerInsetsListener();
    }

    public void registerInsetsListener() {
        // Below API 21 no listener is attached, so no inset callbacks arrive on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup, applyInsetsListener);
    }

    public void handleWindowInsets(WindowInsets insets) {
        try {
            // The system window inset getters need API 20; on older versions the call does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                Rect rect = new Rect(insets.getSystemWindowInsetLeft(),
                        insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom());
                KLog.log(rect.toShortString());
                dispatchInset(rect);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void handleInsetsCompat(WindowInsetsCompat insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                Rect rect = new Rect(insets.getSystemWindowInsetLeft(),
                        insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom());
                KLog.log(rect.toShortString());
                dispatchInset(rect);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setOnWindowInsetListener(OnWindowInsetListener listener) {
        this.insetListener = listener;
    }

    public void dispatchInset(Rect rect) {
        // A null rect is ignored, and neither the stored value nor the listener is touched.
        if (rect == null) {
            return;
        }
        KLog.log("-->" + rect.toShortString());
        // A listener set after a dispatch does not receive earlier rects, because only the
        // listener present at that moment is called.
        this.insetRect = rect;
        if (null != this.insetListener) {
            this.insetListener.onWindowInset(rect);
        }
    }


}
