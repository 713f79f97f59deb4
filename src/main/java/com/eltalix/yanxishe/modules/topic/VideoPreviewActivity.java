/*
 * Plays a recorded video file through the Tencent UGC editor so the user can preview it, with a
 * disabled seek bar that follows playback as a percentage. The path and duration arrive as routed
 * Intent extras injected into the two public fields. initView binds the toolbar, play layout and
 * seek bar and requests audio focus; initData creates the editor, attaches it to the layout and
 * registers the progress listener. Playback restarts from zero on each resume, and on destroy the
 * editor is stopped and released and audio focus is given up.
 */
package com.eltalix.yanxishe.modules.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.topic.widget.VideoPlayLayout;
import com.tencent.ugc.TXVideoEditer;

import course.playback.AudioFocusManager;

@Route(path = VideoPreviewActivity.ROUTER_PATH)
public class VideoPreviewActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    public static final String ROUTER_PATH = "/matecircle/topic/answer/video_preview";
    private VideoPlayLayout playLayout;

    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_DURATION = "video_duration";
    @Autowired(name = VIDEO_PATH)
    public String videoPath;
    @Autowired(name = VIDEO_DURATION)
    public long videoDuration;

    private SeekBar progressBar;
    private AudioFocusManager previewHelper;
    private TXVideoEditer videoEditer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        videoEditer = new TXVideoEditer(this);
        if (!TextUtils.isEmpty(videoPath)) {
            videoEditer.setVideoPath(videoPath);
            playLayout.attachPreview(videoEditer);
            videoEditer.setTXVideoPreviewListener(new TXVideoEditer.TXVideoPreviewListener() {
                @Override
                public void onPreviewProgress(int i) {
                    // The preview time is in microseconds and videoDuration in milliseconds, so
                    // this gives 0 to 100.
                    int per = videoDuration > 0 ? (int) (i / videoDuration) / 10 : 0;
                    // Skips setProgress when the whole-percent value has not moved since the last
                    // callback.
                    if (progressBar.getProgress() != per) {
                        progressBar.setProgress(per);
                    }
                    KLog.logVerboseFormat("VideoPreviewActivity", "进度：" + per);
                }

                @Override
                public void onPreviewFinished() {
                    KLog.logVerboseFormat("VideoPreviewActivity", "播放完成");
                }
            });
        } else {
            ToastUtils.showShortStatus("视频来源有误，请重试", ToastUtils.ToastStatus.ERROR);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        playLayout = findViewById(R.id.layout_video_play);
        progressBar = findViewById(R.id.seek_bar);
        // Disabled so the bar only displays progress and user drags cannot seek.
        progressBar.setEnabled(false);
        previewHelper = new AudioFocusManager();
        previewHelper.requestFocus(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        videoEditer.stopPlay();
        finish();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewHelper.abandonFocus();
        // videoEditer is only assigned in initData, hence the null check before stopping and
        // releasing it.
        if (videoEditer != null) {
            videoEditer.stopPlay();
            videoEditer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays the whole clip from 0 to videoDuration on every resume, so returning to the
        // activity restarts the preview from the beginning.
        videoEditer.startPlayFromTime(0, videoDuration);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }
}
