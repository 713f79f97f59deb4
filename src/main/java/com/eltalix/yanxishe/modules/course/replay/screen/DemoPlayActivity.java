/*
 * Plays one fixed video on a demo screen. The layout supplies a play area, a controller widget and
 * a container that reports window insets, and a TXVideoView is added to fill the play area. The
 * play area fills its parent in landscape and uses the sizing from VideoLayoutUtils otherwise,
 * both at start and on every configuration change. The hooks depend on each other: initView must
 * run before initData because initData plays through the view initView adds, and initData must run
 * before bindListener because bindListener registers the handler that initData creates.
 */
package com.eltalix.yanxishe.modules.course.replay.screen;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.DemoPlayController;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

public class DemoPlayActivity extends AbsBaseActivity {
    private ViewGroup playLayout;
    private TXVideoView videoView;
    private ScreenRelativeLayout screenLayout;

    /**
     * Created in initData and handed to screenLayout in bindListener, so it is only set once
     * initData has run.
     */
    private WindowInsetHandler windowInsetHandler;
    private DemoPlayController playController;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_demo_play);
    }

    @Override
    protected void initView() {
        screenLayout = (ScreenRelativeLayout) findViewById(R.id.contentView);
        playLayout = (ViewGroup) findViewById(R.id.layout_play);
        // Not used elsewhere in this activity; the controller sizes itself by orientation.
        playController = (DemoPlayController) findViewById(R.id.playcontroller);
        // Starts from the current orientation; later changes arrive through
        // onConfigurationChanged.
        updateLayoutParams(getResources().getConfiguration().orientation);
        initVideoView();
    }

    private void initVideoView() {
        // Built in code rather than in the layout and given match-parent params, so it always
        // fills whatever size playLayout has.
        videoView = new TXVideoView(mContext);
        videoView.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
        playLayout.addView(videoView);
    }

    @Override
    protected void initData() {
        windowInsetHandler = new WindowInsetHandler();
        String url ="http://vod.video.example/ab724180a55846a0abbb01b2f1d2369b/506a4465fe0f48f79d1bd26a3b06fd06-S00000001-200000.mp4";
        // Playback starts as soon as data is initialised, with 1.0f as the second argument.
        videoView.startPlay(Uri.parse(url), 1.0f);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        screenLayout.setWindowInsetListener(windowInsetHandler);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the play area size for the new orientation so it follows rotation.
        updateLayoutParams(newConfig.orientation);
    }

    private void updateLayoutParams(int orientation) {
        // Only ORIENTATION_LANDSCAPE takes this branch; portrait and an undefined orientation both
        // take the VideoLayoutUtils sizing below. Both branches build RelativeLayout params, which
        // suit playLayout only while its parent is a RelativeLayout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playLayout.setLayoutParams(layoutParams);
        } else {
            //竖屏
            RelativeLayout.LayoutParams layoutParams = VideoLayoutUtils.createVideoLayoutParams(mContext);
            playLayout.setLayoutParams(layoutParams);
        }
    }

    public boolean isFullScreen() {
        // Computed from the current orientation each time rather than from stored state, so full
        // screen here means landscape.
        return ViewUtil.isLandscape(mContext);
    }
    /**
     * The listener handed to screenLayout in bindListener; each inset change arrives as a Rect.
     */
    private class WindowInsetHandler implements com.eltalix.yanxishe.modules.course.replay.screen.listener.OnWindowInsetListener {
        @Override
        public void onWindowInset(Rect systemWindowInsets) {
        }
    }
}
