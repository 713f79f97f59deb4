/*
 * Plays the single video whose URL arrives in the "video_url" extra when the page is opened
 * through its router path. The base activity hooks set a black status bar and the layout, look up
 * the video view and back button, and start playback. Pausing the activity pauses the player, and
 * destroying it releases the player. The back button simply finishes the page.
 */
package com.eltalix.yanxishe.square.subjecthall;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.TopicAnswerVideoView;

import app.common.ScreenUtils3;

/**
 * ================================================
 * 简单的视频播放的Activity
 * ================================================
 */
@Route(path = SimpleVideoPlayActivity.ROUTER_PATH)
public class SimpleVideoPlayActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/learncircle/video_view";

    private TopicAnswerVideoView videoView;
    private BackButton backButton;

    /**
     * Set by the injector from the extra of the same name; stays null when the extra is absent.
     */
    @Autowired(name = VIDEO_URL)
    public String videoUrl;

    public static final String VIDEO_URL = "video_url";

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getSceneTag() {
        return 185829;
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showWhiteIcon();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(view -> SimpleVideoPlayActivity.this.onBackClicked(view));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Playback starts at offset zero. It relies on initView having already assigned videoView.
        videoView.playUrl(videoUrl, 0L);
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        backButton = findViewById(R.id.btn_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pausePlayer();
    }

    @Override
    protected void setContentView() {
        // The system UI style and status bar color are applied before the layout is set.
        ScreenUtils3.setSystemUiStyle((AbsBaseActivity) mContext, false, false);
        StatusBarHelper.setStatusBarColor2((Activity) mContext, Color.BLACK, 0);
        setContentView(R.layout.activity_video_play);
    }
}
