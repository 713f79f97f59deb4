/*
 * Root layout for the replay screen that follows window insets and orientation. Both inset
 * callbacks go to a WindowInsetsHandler, whose callback forwards each resulting Rect to the
 * OnWindowInsetListener if one is set. On attach and on each configuration change it applies notch
 * handling, system UI style and a black status bar for the current orientation. A configuration
 * change also asks for insets to be dispatched again.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;

import notch.NotchHelper;

import com.eltalix.yanxishe.modules.course.replay.screen.listener.OnWindowInsetListener;

import window.insets.WindowInsetsHandler;

import app.common.ScreenUtils3;

public class ScreenRelativeLayout extends RelativeLayout {

    private Context context;
    private WindowInsetsHandler insetsHelper;
    private OnWindowInsetListener insetListener;

    public void onInit() {

    }

    private void initExtras() {

    }

    public ScreenRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ScreenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The helper exists before onInit so an override can use it; onInit runs from the constructor,
     * before subclass field initializers.
     */
    private void init(Context context) {
        this.context = context;
        insetsHelper = new WindowInsetsHandler(this);
        onInit();
        setupInsets();
        initExtras();
    }

    private void setupInsets() {
        insetsHelper.setCallback(this::dispatchInset);
    }

    private void dispatchInset(Rect rect) {
        // Insets that arrive before a listener is set are not kept.
        if (insetListener != null) {
            insetListener.onWindowInset(rect);
        }
    }

    private void updateStatusBar(int orientation) {
        // The layout editor does not supply an Activity, and the casts below need one; outside the
        // editor the context must be an Activity, and an AbsBaseActivity for portrait.
        if (isInEditMode()) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Notch layout is applied only when getNotchMode returns -1.
            if (NotchHelper.getNotchMode((Activity) context) == -1) {
                NotchHelper.setNotchLandscape((Activity) context);
            }
            StatusBarHelper.setStatusBarColor2((Activity) context, Color.BLACK, 0);
        } else {
            if (NotchHelper.getNotchMode((Activity) context) == -1) {
                NotchHelper.setNotchPortrait((Activity) context);
            }
            ScreenUtils3.setSystemUiStyle((AbsBaseActivity) context, false, false);
            StatusBarHelper.setStatusBarColor2((Activity) context, Color.BLACK, 0);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Both the older Rect path and the WindowInsets path pass through the helper before
        // default handling.
        insetsHelper.dispatchInsets(insets);
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        insetsHelper.handleWindowInsets(insets);
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateStatusBar(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBar(newConfig.orientation);
        // 重新请求分发窗口insets
        if (Build.VERSION.SDK_INT >= 20) {
            requestApplyInsets();
        } else {
            requestFitSystemWindows();
        }
        // Schedules a redraw so the new status bar and inset layout show without waiting for
        // another invalidation.
        postInvalidate();
    }

    public void setWindowInsetListener(OnWindowInsetListener listener) {
        this.insetListener = listener;
    }
}
