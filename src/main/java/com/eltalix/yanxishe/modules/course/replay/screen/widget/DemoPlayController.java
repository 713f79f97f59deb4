/*
 * A player controller for the demo screen, built on BasePlayController. It inflates its own top
 * and bottom bars into itself and sizes itself by orientation, using the same two rules the demo
 * activity uses for its play area. On every orientation change and on attach, it uses the base
 * class's controlsVisible flag to choose between showControls and pausePlayback. It reports fixed
 * answers to the base class: auto-hide on, gestures blocked and never playing. The bars are only
 * found in initViews, so every method that touches them needs initViews to have run first.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;

public class DemoPlayController extends BasePlayController {
    /**
     * Both bars are looked up in initViews and stay null until it has run.
     */
    private ViewGroup bottomLayout;
    private ViewGroup topLayout;

    public DemoPlayController(Context context) {
        super(context);
    }

    public DemoPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DemoPlayController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void hideControlViews() {
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPausePlayback(boolean animated) {
        // Both bars are hidden first, so in landscape the controller ends up with no bar showing.
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        // outside full screen the top bar stays visible
        if (!isLandscape()) {
            topLayout.setVisibility(VISIBLE);
        }
    }

    public void hideLoading() {
    }

    public void showLoading() {
    }

    @Override
    protected void initViews() {
        // The base class sets itself up first; the bar lookups below then run against the freshly
        // inflated layout.
        super.initViews();
        // With attachToRoot set to true, inflate returns this controller as the root, so the
        // lookups below search the inflated children here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_demo_controller, this, true);
        bottomLayout = (ViewGroup) inflate.findViewById(R.id.layout_play_controller_bottom);
        topLayout = (ViewGroup) inflate.findViewById(R.id.layout_play_controller_top);
    }

    public boolean isAutoHideEnabled() {
        // A fixed answer that does not depend on state.
        return true;
    }

    @Override
    public boolean isGestureBlocked() {
        // Always reports gestures as blocked, whatever the orientation or control state.
        return true;
    }

    protected void onReset() {
    }

    // The demo screen joins no player to this controller.
    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    protected void togglePlayPause() {
    }

    /*---------------------------------屏幕适配-------------------------------*/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Handles rotation for the controller itself, separately from the activity's resize of the
        // play area.
        applyOrientation(orientation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current orientation when attached.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void applyOrientation(int orientation) {
        // Landscape fills the parent; every other value, including undefined, gets the portrait
        // video size. For example, attaching in portrait with controls hidden sets the portrait
        // size and then calls showControls.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(layoutParams);
            KLog.debug("切换横屏");
        } else {
            //竖屏
            this.setLayoutParams(VideoLayoutUtils.createVideoLayoutParams(context));
        }
        // Hidden controls are shown. Visible controls instead go through pausePlayback, so each
        // rotation flips between the two paths.
        if (!controlsVisible) {
            showControls();
        } else {
            pausePlayback();
        }
    }

}
