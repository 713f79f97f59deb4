/*
 * Bottom bar of the audio player with four tappable items: play list, playback speed, sleep timer
 * and download. bindContext finds the child views and creates one shared listener. setupListeners
 * then attaches that listener to the four items and to CountdownManager, so it handles clicks,
 * timer updates and guide steps. bind supplies the course, the current video and the lesson count,
 * and builds a DownloadQueueController. The controller reports to a weakly held listener, which
 * ignores events for other videos before updating the download label and icon. The controller is
 * released on detach and rebuilt on attach.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.NetworkUtils;
import app.common.TimeFormatter;
import app.settings2.AppPrefs;
import analytics.ElementTrack;
import countdown.CountdownListener;
import countdown.CountdownManager;
import download.DownloadController;
import download.DownloadQueueController;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.dialog.SpeedSelectDialogFragment;
import com.eltalix.yanxishe.modules.course.audio.dialog.TimeSelectDialogFragment;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.tool.GuideListenerHelper;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;

import java.lang.ref.WeakReference;
import java.util.List;

public class AudioBottomItems extends FrameLayout implements ComponentLayout {

    public AudioBottomItems(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    public AudioBottomItems(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public AudioBottomItems(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, this);
    }


    private Context context;

    /**
     * The current speed is handed to the speed dialog as its starting choice; it starts at 1.0.
     */
    private float speed = 1.0F;
    /**
     * The lesson count shown in the play-list label and reused as the click-tracking element name.
     */
    private long playNumber = 0;

    private TextView playListText;
    private TextView speedText;
    private TextView timingText;
    private TextView downloadText;

    private View playListLayout;
    private View speedLayout;
    private View timingLayout;
    private View downloadLayout;

    private ImageView speedIcon;

    /**
     * 下载状态
     */
    private DownloadStatusView downloadStatusView;

    /**
     * The host callback that opens the play list and supplies the course's videos for merging
     * download records.
     */
    private PlayListCallback playListCallback;
    private CallBackListener clickListener;
    /**
     * The video whose download state this bar shows; download events for any other video are
     * ignored.
     */
    private CourseVideo playData;

    private AudioCourseInfo courseInfo;

    /**
     * Created by initDownloader once courseInfo is set; released and set to null on detach.
     */
    private DownloadQueueController downloader;
    private DownloadStateListener downloadListener;

    private String sourceTag;

    /**
     * The bound context must be an AbsBaseActivity, otherwise this cast throws ClassCastException.
     */
    private void showSpeedDialog() {
        //弹窗选择倍速播放
        SpeedSelectDialogFragment.show((AbsBaseActivity) context, speed);
    }

    /**
     * Does nothing until a video is bound; the bound video's duration is passed to the timer
     * dialog.
     */
    private void showTimingDialog() {
        CourseVideo courseVideo = getPlayData();
        if (courseVideo == null) {
            return;
        }
        //时长
        long durtion = courseVideo.getDuration();
        //定时关闭
        TimeSelectDialogFragment.show((AbsBaseActivity) context, durtion);
    }


    /**
     * page_id is added only when the host activity is an AbsBaseActivity, and content_no only when
     * a video is bound.
     */
    private void trackClick(String tip) {
        EventProperties eventProperties = new EventProperties();
        Activity act = WidgetBinder.findActivity(context);
        if (act instanceof AbsBaseActivity) {
            String pageName = ((AbsBaseActivity) act).getRouterPath();
            eventProperties.put("page_id", pageName);
        }
        eventProperties.put("element_name", tip);
        eventProperties.put("content_type", "课程");
        if (playData != null) {
            eventProperties.put("content_no", playData.getCourse_id());
        }
        ElementTrack.trackElementClick(eventProperties);
    }

    private List<CourseVideo> getCourseVideoList() {
        // Returns null when no callback is set; the download listener passes this list to
        // CourseVideo.UpdatePlayDataDownLoadStatus.
        return (playListCallback != null) ? playListCallback.getCourseVideos() :  null;
    }

    private CourseVideo getPlayData() {
        return playData;
    }

    /**
     * Reads the state stored on the bound video, so the label shows whatever state that
     * CourseVideo holds at the time of the call.
     */
    private void refreshDownloadState() {
        CourseVideo courseVideo = getPlayData();
        if (courseVideo == null) {
            return;
        }
        setDownloadState(courseVideo.getState());
    }

    /**
     * Maps a download state to a label and a DownloadStatusView code. -1 (initial) and 2 (paused)
     * show "下载" with code 0; 0 (waiting) uses 10; 1 (downloading) uses 20; 3 (finished) uses 40; 4
     * (failed) uses 50. Any other value falls into the paused branch.
     */
    private void setDownloadState(int state) {
        switch (state) {
            case -1://初始状态
                downloadText.setText("下载");
                downloadStatusView.setDownloadState(0);
                break;
            case 0: //等待下载
                downloadText.setText("等待中");
                downloadStatusView.setDownloadState(10);
                break;
            case 1: //开始下载
                downloadText.setText("下载中");
                downloadStatusView.setDownloadState(20);
                break;
            case 2: //下载暂停
            default:
                downloadText.setText("下载");
                downloadStatusView.setDownloadState(0);
                break;
            case 3:  //下载完成
            {
                downloadStatusView.setDownloadState(40);
                downloadText.setText("已下载");
            }
            break;
            case 4: //下载失败
                downloadText.setText("下载失败");
                downloadStatusView.setDownloadState(50);
                break;
        }
    }

    /**
     * Needs both the controller and a bound video. Only states -1, 2 and 4 can start a download,
     * so taps while waiting, downloading or finished do nothing.
     */
    private void startDownload() {
        if (downloader == null) {
            return;
        }
        CourseVideo courseVideo = getPlayData();
        if (courseVideo == null) {
            return;
        }
        int state = courseVideo.getState();
        if (state == -1
                || state == 2
                || state == 4) {
            //未开始下载，重新开始下载和下载失败 可以点击
        } else {
            return;
        }

        //检查网络
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShort(context.getString(R.string.net_error));
            return;
        }

        if (courseInfo != null && !courseInfo.videoIsAllowPlay()) {
            ToastUtils.showShort("视频需要购买或入学才能下载");
            return;
        }
        downloader.downloadVideo(courseVideo, 1);
    }

    private void showDownloadProgress(float progress) {
        if (downloadText != null) {
            // progress is a fraction: 0.456 becomes 45.6, which "%.0f" rounds to "46%".
            downloadText.setText(String.format("%.0f%%", progress * 100f));
        }
    }

    /**
     * Does nothing before bind supplies courseInfo. The controller is built at most once per
     * attachment, and after that the bound course's download list is refreshed whenever a video is
     * bound.
     */
    private void initDownloader() {
        if (courseInfo == null) {
            return;
        }
        if (downloader == null) {
            // The context is cast to Activity here. The listener made in bindContext is registered
            // for both service and data callbacks.
            downloader = new DownloadQueueController(
                    (Activity) context, courseInfo.getCompanyId(), 1
            );
            downloader.setServiceCallback(downloadListener);
            downloader.setDataCallback(downloadListener);
        }
        if (downloader != null) {
            if (playData != null) {
                downloader.refreshVideoList(playData.getCourse_id(), 1);
            }
        }
    }

    private void showPlayList() {
        if (playListCallback != null) {
            playListCallback.onPlayListShow();
        }
    }

    /**
     * Holds the bar only through a WeakReference, so the controller's reference to this listener
     * does not keep the bar reachable. Every callback does nothing once the bar has been
     * collected.
     */
    private static class DownloadStateListener implements DownloadService.DownloadListener2,
            DownloadController.DownloadCallback {

        public DownloadStateListener(AudioBottomItems owner) {
            ownerRef = new WeakReference<>(owner);
        }

        private WeakReference<AudioBottomItems> ownerRef;

        private AudioBottomItems getOwner() {
            return (ownerRef != null) ? ownerRef.get() :  null;
        }

        @Override
        public void onResult(DownloadController.DownloadResult result) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                owner.refreshDownloadState();
            }
        }

        @Override
        public List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> downloadInfoList) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                return CourseVideo.UpdatePlayDataDownLoadStatus(
                        owner.getCourseVideoList(), downloadInfoList
                );
            }
            return null;
        }

        @Override
        public void onAdded(VideoDownloadInfo downloadInfo) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                // Only events for the bound video change the bar; the same check guards the other
                // event methods below.
                if (!CourseVideo.EqualsVideoDownloadInfo(owner.getPlayData(), downloadInfo)) {
                    return;
                }
                owner.setDownloadState(0);
            }
        }

        @Override
        public void onProgress(VideoDownloadInfo downloadInfo, float progress) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(owner.getPlayData(), downloadInfo)) {
                    return;
                }
                owner.showDownloadProgress(progress);
            }
        }

        @Override
        public void onFinish(VideoDownloadInfo downloadInfo) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(owner.getPlayData(), downloadInfo)) {
                    return;
                }
                owner.setDownloadState(3);
            }
        }

        @Override
        public void onUpdated(VideoDownloadInfo downloadInfo) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(owner.getPlayData(), downloadInfo)) {
                    return;
                }
                // An update is shown as state 2, which gives the label "下载" and the plain icon.
                owner.setDownloadState(2);
            }
        }

        @Override
        public void onRemoved(VideoDownloadInfo downloadInfo) {}

        @Override
        public void onError(VideoDownloadInfo downloadInfo) {
            AudioBottomItems owner = getOwner();
            if (owner != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(owner.getPlayData(), downloadInfo)) {
                    return;
                }
                owner.setDownloadState(4);
            }
        }

    }

    /**
     * A non-static inner class so it can reach the bar's fields and methods. One instance serves
     * item clicks, countdown updates and guide steps.
     */
    private class CallBackListener implements OnClickListener, CountdownListener,
            GuideSequence.GuideListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.layout_play_list) {
                // The element name carries the lesson count; for example, 12 gives "共12节".
                trackClick("共" + playNumber + "节");
                showPlayList();
            } else if (viewId == R.id.layout_play_speed) {
                showSpeedDialog();
                trackClick("倍速播放");
            } else if (viewId == R.id.layout_play_timing) {
                showTimingDialog();
                trackClick("定时关闭");
            } else if (viewId == R.id.layout_play_download) {
                startDownload();
                trackClick("下载");
            }
        }

        @Override
        public void onFinish() {
            // Both the end of a countdown and a change to it reset the label to the default timer
            // text.
            if (timingText != null) {
                timingText.setText(R.string.audio_play_timing);
            }
        }

        @Override
        public void onChanged() {
            if (timingText != null) {
                timingText.setText(R.string.audio_play_timing);
            }
        }

        @Override
        public void onRemainChanged(long remain) {
            if (timingText != null) {
                // remain is cast to int before it is formatted as minutes and seconds.
                timingText.setText(TimeFormatter.formatMinuteSecond((int) remain));
            }
        }

        @Override
        public void onGuideShown(int step) {
            GuideListenerHelper.notifyShown(this, step);
        }

        @Override
        public void onGuideDismissed(int step) {
            GuideListenerHelper.notifyDismissed(this, step);
        }

        @Override
        public void onAllGuidesFinished() {
            // Once every guide step has finished, the first-time audio guide flag is cleared in
            // AppPrefs.
            AppPrefs.getInstance().setAudioGuideFirst(false);
        }

    }

    /**
     * The icon is chosen by exact float equality. Any speed other than 0.75, 1.25, 1.5, 1.75 or
     * 2.0 keeps the 1.0 icon. These values are exact in binary floating point, so the comparison
     * matches when callers pass the same literals.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        @DrawableRes int res = R.mipmap.ic_audio_speed_100;
        if (speed == 0.75F) {
            res = R.mipmap.ic_audio_speed_075;
        } else if (speed == 1.25F) {
            res = R.mipmap.ic_audio_speed_125;
        } else if (speed == 1.5F) {
            res = R.mipmap.ic_audio_speed_150;
        } else if (speed == 1.75F) {
            res = R.mipmap.ic_audio_speed_175;
        } else if (speed == 2.0F) {
            res = R.mipmap.ic_audio_speed_200;
        }
        if (speedIcon != null) {
            speedIcon.setImageResource(res);
        }
    }


    // ---------------------------------------------------
    // public methods
    // ---------------------------------------------------

    public void setBottomItemClickListener(PlayListCallback listener) {
        // Only the play-list callback is stored here; item clicks are always handled by
        // CallBackListener.
        playListCallback = listener;
    }

    public void setPlayNumber(long number) {
        this.playNumber = number;
        if (playListText != null) {
            // %d accepts the long; for example, 12 renders as "共12节".
            playListText.setText(String.format("共%d节", number));
        }
    }

    /**
     * A null argument is ignored. Updates the lesson count from the media info and re-reads the
     * bound video's download state, but does not replace courseInfo.
     */
    public void bindMediaInfo(AudioCourseInfo media) {
        if (media == null) {
            return;
        }
        //获取数据，重新设置
        setPlayNumber(media.getMedia_num());
        //下载状态获取
        refreshDownloadState();
    }

    /**
     * Must run after bindContext, because it uses downloadLayout. audioCourseInfo must be
     * non-null, since isShowDownload is called on it unguarded. If a controller already exists, it
     * is kept and only refreshed for the new video's course.
     */
    public void bind(AudioCourseInfo audioCourseInfo, CourseVideo courseVideo, int playNumber, String tag) {
        courseInfo = audioCourseInfo;
        playData = courseVideo;
        sourceTag = tag;
        initDownloader();
        setPlayNumber(playNumber);
        if (audioCourseInfo.isShowDownload()) {
            downloadLayout.setVisibility(VISIBLE);
        } else {
            downloadLayout.setVisibility(GONE);
        }


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the controller after a detach released it, provided bind has already set
        // courseInfo.
        initDownloader();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloader != null) {
            downloader.release();
            // Setting the field to null lets the next attach create a new controller instead of
            // reusing a released one.
            downloader = null;
        }
    }

    /**
     * Implemented by the host: opens the play list and supplies the course's video list.
     */
    public interface PlayListCallback {
        void onPlayListShow();
        List<CourseVideo> getCourseVideos();
    }

    // ====================================================================================
// ComponentLayout 模板方法
// ====================================================================================

    @Override
    public void bindContext(Context context) {
        this.context = context;
        // In the layout editor the method stops here, so no listeners are created and no views are
        // looked up.
        if (isInEditMode()) return;

        clickListener = new CallBackListener();
        // The download listener must exist before initDownloader registers it with the controller.
        downloadListener = new DownloadStateListener(this);

        // The IDs come from widget_audio_bottom_items, so the layout must already be inflated into
        // this view.
        playListText = findViewById(R.id.tv_play_list);
        speedText = findViewById(R.id.tv_play_speed);
        speedIcon = findViewById(R.id.iv_play_speed);
        timingText = findViewById(R.id.tv_play_timing);
        downloadText = findViewById(R.id.tv_play_download);

        playListLayout = findViewById(R.id.layout_play_list);
        speedLayout = findViewById(R.id.layout_play_speed);
        timingLayout = findViewById(R.id.layout_play_timing);
        downloadLayout = findViewById(R.id.layout_play_download);

        downloadStatusView = findViewById(R.id.iv_download);
        // Sets the icon for the not-downloaded state and the Lottie asset for the waiting state.
        downloadStatusView.setUndownloadRes(R.mipmap.ic_audio_download);
        downloadStatusView.setWaitDownload("lottie_res_audio_download_wait.json");
    }

    @Override
    public void setupViews() {
        if (isInEditMode()) return;
    }

    @Override
    public void setupListeners() {
        if (isInEditMode()) return;

        // Each of the four items shares the same listener, which tells them apart by view ID.
        playListLayout.setOnClickListener(clickListener);
        speedLayout.setOnClickListener(clickListener);
        timingLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);

        // Registers with the CountdownManager singleton so the timer label follows the countdown.
        CountdownManager.getInstance().addListener(clickListener);
    }

    @Override
    public int getLayoutResId() {
        // The layout whose child IDs bindContext looks up.
        return R.layout.widget_audio_bottom_items;
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void initWithAttributes(Context context, @Nullable AttributeSet attrs, ViewGroup viewGroup) {
        ViewHelper.initView(this, context, attrs, viewGroup);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup viewGroup) {
        ViewHelper.inflateLayout(this, context, viewGroup);
    }

    // --- End of ComponentLayout

    public void initView(Context context, ViewGroup viewGroup) {
        // Every constructor calls this method, which hands this view, the context and the parent
        // to ViewHelper.attachView.
        ViewHelper.attachView(this, context, viewGroup);
    }

}
