/*
 * Plays a single video from a url passed through the route, starting at position 0 once data is
 * initialised. The player follows the activity lifecycle: it is paused in onPause and released in
 * onDestroy, and the back button simply finishes the activity.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.TopicAnswerVideoView;

/**
 * 答案视频播放页
 */
@Route(path = TopicAnswerVideoPlayActivity.ROUTER_PATH)
public class TopicAnswerVideoPlayActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/learncircle/video_view";
    public static final String VIDEO_URL = "video_url";
    private TopicAnswerVideoView videoView;
    private BackButton backButton;

    /**
     * Marked for ARouter injection under the VIDEO_URL key; fields injected this way must not be
     * private.
     */
    @Autowired(name = VIDEO_URL)
    public String videoUrl;

    @Override
    protected int getSceneTag() {
        return 185829;
    }

    @Override
    protected void setContentView() {
        // Screen mode and a black status bar are set before the layout is inflated.
        ScreenUtils.setScreenMode((AbsBaseActivity) mContext, false, false);
        StatusBarHelper.setStatusBarColor((Activity) mContext, Color.BLACK, 0);

        setContentView(R.layout.activity_video_play);
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        backButton = findViewById(R.id.btn_back);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs videoView to have been found in initView; playback starts from position 0.
        videoView.play(videoUrl, 0L);
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.useLightStyle();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}
