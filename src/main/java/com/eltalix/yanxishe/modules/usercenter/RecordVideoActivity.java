/*
 * Records a video with the TXUGCRecord recorder, or lets the user pick one from storage, then
 * sends the file path to the "/user/video/play" route and finishes once that screen is reached.
 * initData configures the recorder and starts the camera preview. onClick starts or stops
 * recording according to the string in recordState, which the recorder callbacks and the lifecycle
 * methods also read and write. onPause and onResume either pause and resume an active recording or
 * stop and restart the preview. releaseRecorder tears everything down at most once.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.matecircle.databinding.ActivityRecordVideoBinding;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.web.FilePathResolver;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import callback.StateListener;
import course.playback.AudioFocusManager;

import router.Router;

import app.common.ScreenUtils;

/**
 * Registered under the same path as ROUTER_PATH. The activity is both the recorder's listener and
 * the click listener for every button, so all recorder and UI callbacks arrive here.
 */
@Route(path = "/user/record/video")
public class RecordVideoActivity extends AbsBaseActivity implements TXRecordCommon.ITXVideoRecordListener, View.OnClickListener {

    public static final String ROUTER_PATH = "/user/record/video";

    /**
     * CHANGE_VIDEO_ID is read from the launching intent and forwarded unchanged to the play
     * screen. The RECORD_KEY_GUIDE_INFO extra carries a serializable GuideInfo that fills the
     * first-entry overlay when present.
     */
    public static final String CHANGE_VIDEO_ID = "change_video_id";
    public static final String RECORD_KEY_GUIDE_INFO = "record_key_guide_info";
    /**
     * 最长录制时间
     */
    private int maxDurationMs = 180 * 1000;

    private TXUGCRecord recorder;
    private String videoPath;
    private String coverPath;
    /**
     * Holds "record_state_stop", "record_state_start" or "record_state_pause", and becomes null
     * once releaseRecorder has run.
     */
    private String recordState;
    TXRecordCommon.TXUGCSimpleConfig recordConfig;

    private boolean frontCamera;
    private ImageView playButton;
    /**
     * Request code for the video picker; onActivityResult compares against this value.
     */
    private int requestCode = 9;
    /**
     * Guards releaseRecorder so the teardown runs only once, even though both onPause (when
     * finishing) and onDestroy call it.
     */
    private boolean released = false;
    private String changeVideoId;
    private RelativeLayout firstInLayout;
    private TextView firstInTitle;
    private TextView firstInContent;
    private TextView recordLabel;
    private ImageView backButton;
    private ImageView videoBackground;
    /**
     * Audio focus is requested when recording starts and abandoned when a recording completes or
     * the recorder is released.
     */
    private AudioFocusManager helper;
    private ActivityRecordVideoBinding binding;


    /**
     * 打开系统图库，选择本地视频
     */
    private void openVideoPicker() {

        // The document picker is launched only from the permission callback's onStart; onStop
        // shows a toast saying the video cannot be chosen without storage permission.
        doRequestStoragePermission(new StateListener() {
            @Override
            public void onStart() {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onStop() {
                ToastUtils.showShort("存储权限获取失败，无法选择视频");
            }
        });
    }


    private void releaseRecorder() {
        if (released) {
            return;
        }
        if (recorder != null) {
            // The preview is stopped and this activity is unhooked as listener before the recorder
            // itself is released.
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.release();
        }
        if (helper != null) {
            helper.abandonFocus();
        }
        // The lifecycle methods compare the constant against recordState, so the null left here
        // does not throw there.
        recordState = null;
        released = true;
    }

    @Override
    protected void bindListener() {
        playButton.setOnClickListener(this);
        binding.ivSdcard.setOnClickListener(this);
        binding.ivStartCamera.setOnClickListener(this);
        binding.ivChangeCamera.setOnClickListener(this);
        backButton.setOnClickListener(this);
        firstInLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        helper = new AudioFocusManager();
        // Overlay visibility and text are set only when an intent exists; with no guide info, the
        // overlay is hidden.
        if (null != intent) {
            changeVideoId = intent.getStringExtra(CHANGE_VIDEO_ID);
            UserBaseInfoBean.GuideInfo guideInfo = (UserBaseInfoBean.GuideInfo) intent.getSerializableExtra(RECORD_KEY_GUIDE_INFO);
            if (guideInfo != null) {
                firstInLayout.setVisibility(View.VISIBLE);
                firstInTitle.setText(guideInfo.getTitle());
                firstInContent.setText(guideInfo.getContent());
            } else {
                firstInLayout.setVisibility(View.GONE);
            }
        }
        // Stretches the preview view to the full screen height before the preview is attached to
        // it.
        int screenHeight = ScreenUtils.getInstance().getScreenHeight(mContext);
        ViewGroup.LayoutParams layoutParams = binding.txCloudVideoView.getLayoutParams();
        layoutParams.height = screenHeight;
        binding.txCloudVideoView.setLayoutParams(layoutParams);
        // 获取录制实例
        recorder = TXUGCRecord.getInstance(mContext);
        recorder.setVideoRecordListener(this);


        // Recording is capped between 5 seconds and maxDurationMs. The same maxDurationMs also
        // scales the progress bar in onRecordProgress, so changing it affects both.
        recordConfig = new TXRecordCommon.TXUGCSimpleConfig();
        recordConfig.videoQuality = 3;
        recordConfig.isFront = true;
        recordConfig.minDuration = 5 * 1000;
        recordConfig.maxDuration = maxDurationMs;
        recordConfig.touchFocus = false;

        recorder.setVideoResolution(2);
        recorder.setVideoBitrate(6500);
        recorder.setZoom(3);

        frontCamera = true;
        // frontCamera mirrors the camera currently in use, so the switch button can simply flip
        // it.
        recorder.switchCamera(frontCamera);
        recorder.toggleTorch(false);

        recorder.getBeautyManager().setBeautyStyle(0);
        recorder.getBeautyManager().setBeautyLevel(4);
        recorder.getBeautyManager().setWhitenessLevel(4);
        recorder.getBeautyManager().setRuddyLevel(4);

        recorder.startCameraSimplePreview(recordConfig, binding.txCloudVideoView);
        recorder.setAspectRatio(2);
        // Clears any recorded segments so the session starts with no leftover parts.
        recorder.getPartsManager().deleteAllParts();
        recordLabel.setText("点击录制");

    }

    @Override
    protected void initView() {
        videoBackground = findViewById(R.id.iv_video_bg);
        firstInLayout = findViewById(R.id.rl_record_first_in);
        firstInContent = findViewById(R.id.tv_record_first_in_content);
        firstInTitle = findViewById(R.id.tv_record_first_in_title);
        backButton = findViewById(R.id.iv_base_title_back);
        backButton.setImageResource(R.mipmap.arrow_write_left);
        playButton = findViewById(R.id.iv_play);
        recordLabel = findViewById(R.id.tv_record_label);
        playButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for this screen's own request code are handled; all others go straight to
        // the super call.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK &&
                    data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = FilePathResolver.getFilePath(this, uri);
                    // Rejects an unresolved path, or one ending in jpg or png in all-lower or
                    // all-upper case.
                    if (TextUtils.isEmpty(path) || path.endsWith("jpg") || path.endsWith("png") || path.endsWith("JPG") || path.endsWith("PNG")) {
                        showMsg("选择的视频无效，请重新选择");
                        return;
                    }
                    // Any duration above 180, as returned by VideoDurationHelper, is refused.
                    long videoDuration = VideoDurationHelper.getVideoDuration(path);
                    if (videoDuration > 180) {
                        showMsg("请选择 3 分钟以内的视频");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("video_path", path);
                    bundle.putString("change_video_id", changeVideoId);
                    // The activity finishes only in onArrival. If navigation is lost or
                    // interrupted, the recorder screen stays open.
                    Router.getInstance().build("/user/video/play")
                            .with(bundle)
                            .navigation(mContext, new NavigationCallback() {
                                @Override
                                public void onFound(Postcard postcard) {

                                }

                                @Override
                                public void onLost(Postcard postcard) {

                                }

                                @Override
                                public void onArrival(Postcard postcard) {
                                    finish();
                                }

                                @Override
                                public void onInterrupt(Postcard postcard) {

                                }
                            });
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_start_camera) {
            // Any state other than stop, including pause, takes the stop branch.
            if (recordState.equals("record_state_stop")) {
                // Takes audio focus and clears earlier segments, so each recording starts as a
                // fresh single take. The gallery button stays hidden while recording.
                helper.requestFocus(null);
                recorder.getPartsManager().deleteAllParts();
                recorder.startRecord();
                binding.ivSdcard.setVisibility(View.GONE);
                recordState = "record_state_start";
                recordLabel.setText("结束录制");
                binding.ivStartCamera.setImageResource(R.mipmap.ic_stop_record);
            } else {
                recorder.stopRecord();
                binding.ivSdcard.setVisibility(View.VISIBLE);
                recordState = "record_state_stop";
                recordLabel.setText("点击录制");
                binding.ivStartCamera.setImageResource(R.mipmap.ic_start_record);
            }
        } else if (id == R.id.iv_change_camera) {
            // Toggles between the front and rear camera on each tap.
            frontCamera = !frontCamera;
            EltaLixLog.logDebugObject(frontCamera);
            recorder.switchCamera(frontCamera);
        } else if (id == R.id.iv_base_title_back) {
            finish();
        } else if (id == R.id.rl_record_first_in) {
            firstInLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_sdcard) {
            openVideoPicker();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseRecorder();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A finishing activity releases here. The later onDestroy call then returns at once
        // because released is set.
        if (isFinishing()) {
            releaseRecorder();
        } else if (recorder != null) {
            // An active recording is paused and marked as paused, so onResume knows to resume it.
            // In any other state, only the preview is stopped.
            if ("record_state_start".equals(recordState)) {
                recorder.pauseRecord();
                recordState = "record_state_pause";
            } else {
                recorder.stopCameraPreview();
            }
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        EltaLixLog.logDebug(result.descMsg);
        EltaLixLog.logDebugObject(result.retCode);
        helper.abandonFocus();
        // A non-negative retCode is treated as success, but an empty videoPath is still handled as
        // a failure.
        if (result.retCode >= 0) {
            coverPath = result.coverPath;
            videoPath = result.videoPath;
            if (TextUtils.isEmpty(videoPath)) {
                showMsg("录制失败，请重新进入此页面录制");
                recorder.getPartsManager().deleteAllParts();
                binding.progressBar.setProgress(0);
            } else {
                EltaLixLog.logDebug("pathCover ==" + coverPath);
                EltaLixLog.logDebug("pathVideo ==" + videoPath);
                binding.progressBar.setProgress(0);
                Bundle bundle = new Bundle();
                bundle.putString("video_cover_path", coverPath);
                bundle.putString("video_path", videoPath);
                bundle.putString("change_video_id", changeVideoId);
                long videoDuration = VideoDurationHelper.getVideoDuration(videoPath);
                // A duration of exactly 180 shows the maximum-length notice, and navigation to the
                // play screen continues.
                if (videoDuration == 180) {
                    showMsg("最多录制 3 分钟");
                }

                Router.getInstance().build("/user/video/play")
                        .with(bundle)
                        .navigation(mContext, new NavigationCallback() {
                            @Override
                            public void onFound(Postcard postcard) {

                            }

                            @Override
                            public void onLost(Postcard postcard) {

                            }

                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }

                            @Override
                            public void onInterrupt(Postcard postcard) {

                            }
                        });
            }
        } else {
            showMsg("录制失败，请重新进入此页面录制");
            recorder.getPartsManager().deleteAllParts();
            binding.progressBar.setProgress(0);
        }

        // Whatever the outcome, the buttons, label and state return to the stop state, ready for
        // another recording.
        recordState = "record_state_stop";
        recordLabel.setText("点击录制");
        binding.ivSdcard.setVisibility(View.VISIBLE);
        binding.ivStartCamera.setImageResource(R.mipmap.ic_start_record);
    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {
        // Event codes 3 and 4 each show their own string resource; all other events are ignored.
        if (i == 3) {
            showMsg(mContext.getResources().getString(R.string.video_record_activity_on_record_event_evt_camera_cannot_use));
        } else if (i == 4) {
            showMsg(mContext.getResources().getString(R.string.video_record_activity_on_record_event_evt_mic_cannot_use));
        }
    }

    @Override
    public void onRecordProgress(long l) {
        // Scales elapsed time to 0–10000 of maxDurationMs; e.g. 90000 ms gives 90000 × 10000 /
        // 180000 = 5000. The product is computed in long, so it does not overflow.
        int i = (int) ((l * 10000) / ((long) maxDurationMs));
        EltaLixLog.logDebugObject(i);
        binding.progressBar.setProgress(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recorder != null) {
            // A recording paused in onPause is resumed; otherwise the preview is restarted with
            // the same config and view.
            if ("record_state_pause".equals(recordState)) {
                recorder.resumeRecord();
                recordState = "record_state_start";
            } else {
                recorder.startCameraSimplePreview(recordConfig, binding.txCloudVideoView);
            }
        }
    }

    @Override
    protected void setContentView() {
        binding = ActivityRecordVideoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.grey01), 0);
        // Initial state, so the first tap on the record button finds "record_state_stop" and
        // starts recording.
        recordState = "record_state_stop";
    }


    @Override
    protected int getSceneTag() {
        return 185785;
    }

}
