/*
 * Shows a recorded video for preview, then compresses it, uploads it and its cover image, and
 * submits the resulting URLs as the user's intro video. initData builds the cover bitmap from a
 * given image or from a frame of the video, sizes the preview and saves the cover as a JPEG.
 * Tapping the video view starts, pauses or resumes the player, and playStarted and paused track
 * which of these applies. Publishing runs as a chain of callbacks: permission grant, compression,
 * video upload, cover upload, then an add or update request depending on whether a change_video_id
 * was passed. A single progress bar is shared by compression, upload and playback.
 */
package com.eltalix.yanxishe.modules.usercenter;

import app.permission.MediaPermissions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.AppLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.matecircle.databinding.ActivityRecordVideoBinding;
import com.eltalix.yanxishe.modules.usercenter.entity.UpdateVideoInfo;
import com.eltalix.yanxishe.modules.usercenter.event.UpDateUserInfoEvent;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.upload2.OssUploadFactory;
import app.common.StoragePaths;
import app.fileutil.FileUtils;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.download2.DownloadTask;
import app.uploadcallback.ProgressNotifier;
import app.usercenter.UserCenterApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import account.AccountManager;
import app.event.RxBus;
import app.common.ScreenUtils;
import course.playback.AudioFocusManager;
import router.Router;
import callback.HttpCallback;
import kotlin.Unit;

/**
 * 录制完成后的视频播放、压缩与上传页面
 */
@Route(path = "/user/video/play")
public class VideoPlayActivity
        extends AbsBaseActivity
        implements View.OnClickListener, ITXVodPlayListener {
    public static final String ROUTER_PATH = "/user/video/play";
    /**
     * Intent extra keys read in initData; a missing cover path makes the page take a frame from
     * the video instead.
     */
    public static final String VIDEO_COVER_PATH = "video_cover_path";
    public static final String VIDEO_PATH = "video_path";

    private ActivityRecordVideoBinding binding;
    /**
     * Holds the current video upload task; it is replaced on each upload attempt, including
     * retries.
     */
    private DownloadTask compressTask;
    private ImageView backButton;
    private RelativeLayout firstInLayout;
    /**
     * Set when compression starts and cleared on the first progress report, so the loading dialog
     * opens only once per compression.
     */
    private boolean compressing;
    private UserCenterApi videoService;
    private ImageView playButton;
    private Bitmap coverBitmap;
    private ImageView coverImage;  //封面
    private int videoWidth;
    private int videoHeight;
    private TXVideoEditer videoEditor;
    private TXVodPlayer player = null;
    /**
     * Compressed output file, set only after compression succeeds; the retry button re-uploads it
     * and does nothing while it is null.
     */
    public String mVideoOutputPath;
    /**
     * playStarted is true only while startVodPlay has succeeded and playback has not ended, and
     * paused records whether the player is paused; onClick, onStop and onPlayEvent all read and
     * update this pair.
     */
    private boolean playStarted = false;
    private boolean paused = false;
    /**
     * Total length reported by the latest play-progress event, reused to fill the bar when
     * playback ends.
     */
    private int playDuration;
    /**
     * Duration of the original recorded file, sent with the video info on submit.
     */
    private int videoDuration;
    /**
     * Filled by the video and cover upload callbacks; submitVideoInfo sends nothing until both are
     * non-empty.
     */
    private String videoUrl;
    private String coverUrl;
    private FileUploadListener uploadListener;
    private ImageUploadCallback imageUploadCallback;
    /**
     * JPEG written by saveCoverImage and uploaded by uploadCover; it stays null if no cover bitmap
     * could be built.
     */
    private File coverFile;
    private String videoPath;
    private String coverPath;
    /**
     * Non-empty when replacing an existing intro video: it selects the update request instead of
     * add, and it is passed on when re-recording.
     */
    private String changeVideoId;
    private AudioFocusManager screenLock;

    @Override
    protected void setContentView() {
        binding = ActivityRecordVideoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.grey01), 0);
    }

    @Override
    protected void bindListener() {
        binding.ivSdcard.setOnClickListener(this);
        binding.ivStartCamera.setOnClickListener(this);
        binding.ivChangeCamera.setOnClickListener(this);
        // backButton and firstInLayout are assigned in initView and are null until it has run.
        backButton.setOnClickListener(this);
        firstInLayout.setOnClickListener(this);
        binding.tvRecordSecond.setOnClickListener(this);
        binding.tvPushVideo.setOnClickListener(this);
        binding.tvPushVideoSecond.setOnClickListener(this);
        binding.txCloudVideoView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        coverImage = (ImageView) findViewById(R.id.iv_video_bg);
        firstInLayout = (RelativeLayout) findViewById(R.id.rl_record_first_in);
        backButton = (ImageView) findViewById(R.id.iv_base_title_back);
        backButton.setImageResource(R.mipmap.arrow_write_left);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        screenLock = new AudioFocusManager();
        Intent intent = getIntent();
        coverPath = intent.getStringExtra(VIDEO_COVER_PATH);
        videoPath = intent.getStringExtra(VIDEO_PATH);
        // An absent extra leaves changeVideoId null, which later selects the add request rather
        // than update.
        changeVideoId = intent.getStringExtra("change_video_id");

        // Duration is taken from the original recording, not from the compressed file that is
        // actually uploaded.
        videoDuration = VideoDurationHelper.getVideoDuration(videoPath);
        // The same bar is scaled to 100 for compression and upload, and rescaled to the play
        // duration during playback.
        binding.progressBar.setMax(100);
        //显示封面
        if (coverPath == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                //如果是网络地址，添加setDataSource(Context context, Uri uri, Map<String, String> headers)
                retriever.setDataSource(videoPath);
                // getFrameAtTime() with no time picks a representative frame and can return null,
                // in which case the sizing and cover saving below are skipped.
                coverBitmap = retriever.getFrameAtTime();
                coverImage.setImageBitmap(coverBitmap);
            } catch (IllegalArgumentException ex) {
                // Only IllegalArgumentException from a bad path is caught; the retriever is still
                // released in finally.
                ex.printStackTrace();
                AppLog.logErrorFormat(TAG, "initData: exception == ", ex.getMessage());
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // decodeFile returns null if the file cannot be decoded, which also skips the sizing
            // and saving below.
            coverBitmap = BitmapFactory.decodeFile(coverPath);
            coverImage.setImageBitmap(coverBitmap);
        }

        if (coverBitmap != null) {
            // The cover bitmap's pixel size is what gets submitted as the video's width and height
            // scale.
            videoWidth = coverBitmap.getWidth();
            videoHeight = coverBitmap.getHeight();
            ViewGroup.LayoutParams para = coverImage.getLayoutParams();
            int width = ScreenUtils.getInstance().getScreenWidth(mContext);
            // The longer side is fitted to the screen width and the other side is scaled to keep
            // the ratio: on a 1080-wide screen a 1920x1080 frame gives 1080x607, while a 720x1280
            // frame gives a height of 1080 and a width of 607.
            if (videoWidth > videoHeight) {
                para.width = width;
                para.height = (int) (((float) videoHeight / videoWidth) * para.width);
            } else {
                para.height = width;
                para.width = (int) (((float) videoWidth / videoHeight) * para.height);
            }
            coverImage.setLayoutParams(para);
            // The cover is written to a file here because the cover upload takes coverFile, not
            // the bitmap.
            saveCoverImage();
        }
        videoService = HttpRestManager.getInstance().createService(UserCenterApi.class);
        videoEditor = new TXVideoEditer(this);

        // The player view is given a height equal to the screen width.
        int width = ScreenUtils.getInstance().getScreenWidth(mContext);
        ViewGroup.LayoutParams para = binding.txCloudVideoView.getLayoutParams();
        para.height = width;
        binding.txCloudVideoView.setLayoutParams(para);

        // Created up front; startPlayback only builds a new player if this one is null.
        player = new TXVodPlayer(this);
        // Switches to the preview state: recording controls are hidden, and the re-record, publish
        // and play controls and the cover are shown.
        binding.clRecord.setVisibility(View.GONE);
        binding.tvRecordSecond.setVisibility(View.VISIBLE);
        binding.tvPushVideo.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Names the JPEG by the current time in milliseconds under the video directory and writes
     * coverBitmap into it; only OutOfMemoryError is caught here.
     */
    private void saveCoverImage() {
        try {
            coverFile = FileUtils.createFile(StoragePaths.getVideoDirectory() + System.currentTimeMillis() + ".JPEG");
            FileUtils.saveBitmapToFile(coverFile, coverBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.iv_base_title_back) {
            finish();
        }
        if (id == R.id.tv_record_second) {
            // Re-record: the replace id is passed on so the new recording still updates the same
            // video, and this page closes only once the record page has been reached.
            Bundle bundle = new Bundle();
            bundle.putString("change_video_id", changeVideoId);
            Router.getInstance()
                    .build("/user/record/video")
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
        if (id == R.id.tv_push_video) {
            // Publish runs in this order: storage permission, then compression in
            // onPermissionResult, then upload.
            requestStoragePermission(videoPath);
        }
        if (id == R.id.tv_push_video_second) {  //重试
            // Retrying after a failed upload skips compression and re-uploads the already
            // compressed file.
            if (mVideoOutputPath != null) {
                startUploadVideo(mVideoOutputPath);
            }

        }
        if (id == R.id.tx_cloud_video_view) {
            // The first tap, and the first after playback ends, starts playback. Later taps toggle
            // between pause and resume.
            if (!playStarted) {
                startPlayback();
            } else if (paused) {
                player.resume();
                paused = false;
                playButton.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
            } else {
                player.pause();
                paused = true;
                playButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Callbacks for the video upload: success stores the video URL and starts the cover upload,
     * while onPause3 is handled as a failure and swaps the re-record and publish buttons for the
     * retry button.
     */
    private class FileUploadListener implements PlaybackListener {
        @Override
        public void onProgress(FileUploadResult file, float progress) {
            AppLog.logVerboseFormat("onFileProgress", "上传进度：" + progress);
            // The value is scaled by 100 and truncated to fit the 0-100 bar, so 0.375 becomes 37.
            int progress1 = (int) (progress * 100);
            AppLog.logDebugObject(progress1);
            binding.progressBar.setProgress(progress1);
        }

        @Override
        public void onStart(FileUploadResult file) {
            binding.progressBar.setMax(100);
            binding.progressBar.setProgress(0);
            showLoading(false, "上传中");
        }

        @Override
        public void onPause3(FileUploadResult file) {
            showMsg("上传失败");
            hideLoadingProgress();
            binding.tvRecordSecond.setVisibility(View.GONE);
            binding.tvPushVideo.setVisibility(View.GONE);
            binding.tvPushVideoSecond.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd(FileUploadResult file) {
            // The loading dialog closes here, and uploadCover opens it again.
            hideLoadingProgress();
            videoUrl = file.getUrl();
            binding.progressBar.setProgress(100);
            uploadCover();
        }
    }

    /**
     * 提交视频信息
     */
    private class SubmitVideoCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            hideLoadingProgress();
            showUploadToast("ok", "上传成功", "预计7个工作日内完成审核");
            // Subscribers on RxBus are told the user info changed, and then the page closes.
            RxBus.getInstance().post(new UpDateUserInfoEvent(true));
            finish();
        }

        @Override
        public void onFail(int code, Throwable error) {
            hideLoadingProgress();
            // The page stays open on failure, and the buttons are not switched to retry here.
            showUploadToast("fail", "上传失败", "");
        }
    }

    /**
     * Handles the cover upload result: it stores the cover URL and submits, which only proceeds if
     * the video URL is already set.
     */
    private class ImageUploadCallback extends ProgressNotifier {
        @Override
        public void onChildChanged(FileUploadResult file) {
            coverUrl = file.getUrl();
            submitVideoInfo();
        }
    }

    /**
     * A status of "ok" selects the success icon and any other value selects the error icon; an
     * empty subtitle hides its line.
     */
    private void showUploadToast(String status, String msgTitle, String msgSubTitle) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_image_layout, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        TextView subTitleTv = (TextView) view.findViewById(R.id.tv_sub_title);
        ImageView iconIv = (ImageView) view.findViewById(R.id.iv_toast);
        if (TextUtils.equals("ok", status)) {
            iconIv.setImageResource(R.mipmap.icon_uploade_ok);
        } else {
            iconIv.setImageResource(R.mipmap.icon_uploade_error);
        }
        titleTv.setText(msgTitle);
        if (TextUtils.isEmpty(msgSubTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setVisibility(View.VISIBLE);
            subTitleTv.setText(msgSubTitle);
        }
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private void submitVideoInfo() {
        // Both uploads must have finished; otherwise nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(coverUrl)) {
            String userId = AccountManager.getInstance().getUser().getUserId();
            UpdateVideoInfo updateVideoInfo = new UpdateVideoInfo();
            // The existing video id is only set when replacing, and the same check below picks
            // update over add.
            if (!TextUtils.isEmpty(changeVideoId)) {
                updateVideoInfo.setIntro_video_id(changeVideoId);
            }
            updateVideoInfo.setCover_img_url(coverUrl);
            updateVideoInfo.setIntro_video_url(videoUrl);
            updateVideoInfo.setUser_id(userId);
            updateVideoInfo.setHeight_scale(videoHeight);
            updateVideoInfo.setWidth_scale(videoWidth);
            updateVideoInfo.setDuration(videoDuration);

            AppLog.logDebug("httpCoverUrl==" + coverUrl);
            AppLog.logDebug("httpVideoUrl==" + videoUrl);
            if (TextUtils.isEmpty(changeVideoId)) {
                HttpResultMerger.subscribeWithCallback(videoService.addIntroVideo(updateVideoInfo), new SubmitVideoCallback().bindLifeCycle(this));
            } else {
                HttpResultMerger.subscribeWithCallback(videoService.updateIntroVideo(updateVideoInfo), new SubmitVideoCallback().bindLifeCycle(this));
            }
            // The loading dialog opens after subscribing and is closed by SubmitVideoCallback on
            // either outcome.
            showLoading(false, "加载中...");
        }
    }

    private void uploadCover() {
        imageUploadCallback = new ImageUploadCallback();
        // start() reports whether the task began; only that immediate failure is handled here, and
        // later results arrive in ImageUploadCallback.
        boolean isSuccss = new OssUploadFactory().createTaskWithCallback(coverFile, imageUploadCallback).start();
        showLoading(false);
        if (!isSuccss) {
            hideLoadingProgress();
            showMsg("上传图片失败");
        }
    }

    /**
     * 开始上传文件
     */
    private void startUploadVideo(String videoPath) {
        // An empty or null path shows a damaged-file toast instead of uploading.
        if (!TextUtils.isEmpty(videoPath)) {
            // A single listener is reused across retries.
            if (uploadListener == null) {
                uploadListener = new FileUploadListener();
            }
            compressTask = new OssUploadFactory().createFileTask(new File(videoPath), uploadListener);
            compressTask.start();
        } else {
            ToastUtils.showShort("文件损坏");
        }
    }

    /**
     * 判断SD卡权限
     */
    private void requestStoragePermission(String videoPath) {
        // The request callback is a Kotlin function returning Unit, which is why
        // onPermissionResult has that return type.
        PermissionBuilderFactory
                .INSTANCE
                .forActivity(this)
                .permissions(MediaPermissions.getVideoImagePermissions())
                .showRationaleFirst()
                .rationale("选择图片或视频插，需要使用设备的读写外部存储权限", true)
                .enableSettingsGuide()
                .request(((grantedFlag, grantedPermissions, deniedPermissions) -> onPermissionResult(videoPath, grantedFlag, grantedPermissions, deniedPermissions)));
    }

    private Unit onPermissionResult(String videoPath, Boolean grantedFlag, List<String> grantedPermissions, List<String> deniedPermissions) {
        // Compression, and so the whole publish chain, starts only when the grant flag is true; a
        // denial does nothing further here.
        if (grantedFlag) {
            // 压缩视频
            compressVideo(videoPath);
        }
        return null;
    }

    private void compressVideo(String videoOriginPath) {
        // The output path is captured by the listener and copied to mVideoOutputPath only after a
        // successful result, so a failed compression leaves the retry target unchanged.
        String videoOutputPath = generateVideoPath();
        videoEditor.setVideoPath(videoOriginPath);
        // Re-encodes at a bitrate of 2400 to shrink the file before upload.
        videoEditor.setVideoBitrate(2400);
        binding.progressBar.setMax(100);
        // Re-arms the one-time loading dialog in updateCompressProgress.
        compressing = true;
        videoEditor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                updateCompressProgress((int) (progress * 100));
                AppLog.logVerboseFormat("RecordVideoActivity", "压缩进度：" + progress);
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                binding.progressBar.setProgress(100);
                hideLoadingProgress();
                // A null result or any code other than OK stops the chain with a message.
                if (result == null || result.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
                    showMsg("压缩失败");
                    return;
                }
                mVideoOutputPath = videoOutputPath;
                startUploadVideo(mVideoOutputPath);
            }
        });
        // Output goes to the path from generateVideoPath, and completion is reported to the
        // listener above.
        videoEditor.generateVideo(1, videoOutputPath);
    }

    private void startPlayback() {
        playButton.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        if (player == null) {
            player = new TXVodPlayer(this);
        }

        player.enableHardwareDecode(false);
        player.setRenderRotation(0);
        player.setRenderMode(1);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        player.setConfig(mPlayConfig);

        player.setPlayerView(binding.txCloudVideoView);
        // Focus is requested before starting and given back on failure, when playback ends and in
        // onDestroy.
        screenLock.requestFocus(null);
        int result = player.startVodPlay(videoPath);
        // Only a zero return marks playback as started; otherwise the next tap tries again from
        // the beginning.
        playStarted = result == 0;
        paused = false;
        if (result != 0) {
            showMsg("播放失败");
            screenLock.abandonFocus();
            playButton.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
        }
        // The listener is attached after startVodPlay, whether or not that call succeeded.
        player.setVodListener(this);
    }

    /**
     * Builds editor/video/<yyyyMMddHHmmss>.mp4 under the video directory, creating the folders if
     * needed.
     */
    public String generateVideoPath() {
        String outputDir = StoragePaths.getVideoDirectory() + "editor/video";
        File outputFolder = new File(outputDir);
        if (!outputFolder.exists()) outputFolder.mkdirs();
        // Dividing by 1000 and appending "000" truncates the time to whole seconds, so 12345678 ms
        // gives "12345000"; two calls within the same second produce the same file name.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String timePrefix = time + "000";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String exportOutputName = String.format("%s.mp4", format.format(new Date(Long.valueOf(timePrefix))));
        return outputFolder + "/" + exportOutputName;
    }

    /**
     * 更新压缩进度
     */
    private void updateCompressProgress(int progress) {
        binding.progressBar.setProgress(progress);
        // Opens the dialog on the first report below 100 and clears the flag, so later reports
        // only move the bar.
        if (progress < 100 && compressing) {
            compressing = false;
            showLoading(false, "正在压缩");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenLock != null) {
            screenLock.abandonFocus();
        }
        if (player != null) {
            // The listener is removed before stopping, so no play events reach the destroyed page.
            player.setVodListener(null);
            player.stopPlay(true);
        }
        if (videoEditor != null) {
            // Clearing the listener before cancel keeps a late completion from starting an upload.
            videoEditor.setVideoGenerateListener(null);
            videoEditor.cancel();
            videoEditor.release();
        }
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        coverBitmap = null;
        // Clears all recorded segments held by the recorder singleton.
        TXUGCRecord.getInstance(mContext).getPartsManager().deleteAllParts();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses running playback when the page is hidden and shows the play button, so the next
        // tap resumes through the paused branch in onClick.
        if (playStarted) {
            if (!paused) {
                player.pause();
                paused = true;
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        if (event == 2005) {  // 播放进度
            int progress = bundle.getInt("EVT_PLAY_PROGRESS");
            // playDuration is stored on every event, but the bar only moves while playback is not
            // paused.
            playDuration = bundle.getInt("EVT_PLAY_DURATION");
            if (!paused) {
                if (binding.progressBar != null) {
                    binding.progressBar.setProgress(progress);
                }
                if (binding.progressBar != null) {
                    binding.progressBar.setMax(playDuration);
                }
            }
        } else if (event == 2006) {  // 播放结束
            screenLock.abandonFocus();
            playButton.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            // Clearing the started flag makes the next tap start playback again.
            paused = true;
            playStarted = false;
            // The bar is filled to the last known duration so that it reads as complete.
            if (binding.progressBar != null) {
                binding.progressBar.setMax(playDuration);
                binding.progressBar.setProgress(playDuration);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
    }

}
