/*
 * Bottom action bar of the audio course player with four tappable items: play list, playback
 * speed, timer and download. Every click goes through one CallBackListener, which dispatches on
 * the view id, runs the action and then sends an element-click analytics event. Download updates
 * flow the other way: WeakDownloadListener receives download callbacks, checks that they concern
 * the current play data, and maps them onto DownloadStatusView codes through
 * setDownloadProgressState. bindContext must run before setupListeners, because the listener
 * object and the item views it wires are created there.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.dialog.SpeedSelectDialogFragment;
import com.eltalix.yanxishe.modules.course.audio.dialog.TimeSelectDialogFragment;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.tool.GuideListenerHelper;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;

import analytics.ElementTrack;
import app.common.NetworkUtils;
import app.settings2.AppPrefs;
import countdown.CountdownListener;
import countdown.CountdownManager;
import download.DownloadController;
import download.DownloadQueueController;

import java.lang.ref.WeakReference;
import java.util.List;

public class AudioBottomItems2 extends FrameLayout implements ComponentLayout {
    private View playListView;
    private View playSpeedView;
    private View playTimingView;
    private View playDownloadView;
    private ImageView playSpeedImage;
    private DownloadStatusView downloadStatusView;
    private CallBackListener clickListener;
    private Context context;
    private CourseVideo playData;
    private BottomItemClickListener bottomItemListener;
    /**
     * Count built into the play-list click event name; it stays 0 until setPlayNumber is called.
     */
    private long playNumber = 0L;
    /**
     * Last value given to setSpeed, passed to the speed dialog as the current speed; defaults to
     * 1.0.
     */
    private float speed = 1.0F;
    private AudioCourseInfo courseInfo;
    private DownloadQueueController downloadManager;
    /**
     * Created once in bindContext; it holds only a weak reference back to this view.
     */
    private WeakDownloadListener downloadListener;

    public AudioBottomItems2(@NonNull Context context) {
        super(context);
        initView(context, this);

    }

    public AudioBottomItems2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public AudioBottomItems2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, this);
    }

    @Override
    public void setupViews() {
        if (isInEditMode()) {
            return;
        }
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ComponentLayoutHelper.ignoreAttributes(this,context,attrs);
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
        // context is stored before the edit-mode check, so it is set even in the layout editor
        // preview; there the child lookups and listener objects are skipped and stay null.
        if (isInEditMode()) {
            return;
        }
        clickListener = new CallBackListener();
        downloadListener = new WeakDownloadListener(this);
        playSpeedImage = findViewById(R.id.iv_play_speed);
        playListView = findViewById(R.id.layout_play_list);
        playSpeedView = findViewById(R.id.layout_play_speed);
        playTimingView = findViewById(R.id.layout_play_timing);
        playDownloadView = findViewById(R.id.layout_play_download);
        downloadStatusView = findViewById(R.id.iv_download);
        // The audio bar replaces DownloadStatusView's black default idle icon and waiting
        // animation with its own; setUndownloadRes also resets the icon's cached state to 0.
        downloadStatusView.setUndownloadRes(R.mipmap.ic_audio_download);
        downloadStatusView.setWaitDownload("lottie_res_audio_download_wait.json");
    }

    @Override
    public void setupListeners() {
        // Skipped in preview, where bindContext never assigned clickListener or the item views.
        if (isInEditMode()) {
            return;
        }
        //@formatter:off
        playListView.setOnClickListener(clickListener);
        playSpeedView.setOnClickListener(clickListener);
        playTimingView.setOnClickListener(clickListener);
        playDownloadView.setOnClickListener(clickListener);
        //@formatter:on
        CountdownManager.getInstance().addListener(clickListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_audio_bottom_items2;
    }

    @Override
    public void inflateLayout(Context context, ViewGroup parent) {
        ComponentLayoutHelper.inflateView(this, context, parent);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup parent) {
        ComponentLayoutHelper.initView(this,context,attrs,parent);
    }

    public void initView(Context context, ViewGroup parent) {
        ComponentLayoutHelper.attachView(this,context,parent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the download controller when the view leaves the window; if none was set,
        // nothing happens.
        if (downloadManager!=null)
            downloadManager.release();
    }

    /**
     * Host callback that supplies the course list for download status mapping and handles
     * play-list taps; while it is null, those taps do nothing and getCourseVideoList returns null.
     */
    public void setBottomItemClickListener(BottomItemClickListener visionClickListener) {
        this.bottomItemListener = visionClickListener;
    }


    public void setPlayNumber(long playNumber) {
        this.playNumber = playNumber;
    }

    /**
     * Compares speed exactly against 0.75, 1.25, 1.5, 1.75 and 2; any other value, such as 1.0 or
     * 1.3f, keeps the 1.00 icon. The value is stored even before bindContext, while playSpeedImage
     * is still null and the icon update is skipped.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        int speedResId = R.mipmap.ic_audio_speed_100;
        if(speed == 0.75f) {
            speedResId = R.mipmap.ic_audio_speed_075;
        } else if(speed == 1.25f) {
            speedResId = R.mipmap.ic_audio_speed_125;
        } else if(speed == 1.5f) {
            speedResId = R.mipmap.ic_audio_speed_150;
        } else if(speed == 1.75f) {
            speedResId = R.mipmap.ic_audio_speed_175;
        } else if(speed == 2f) {
            speedResId = R.mipmap.ic_audio_speed_200;
        }
        if(playSpeedImage != null) {
            playSpeedImage.setImageResource(speedResId);
        }
    }

    /**
     * Implemented by the host: getCourseVideos feeds the download status mapping in
     * toCourseVideos, and onPlayListClick handles the play-list item.
     */
    public interface BottomItemClickListener {
        List<CourseVideo> getCourseVideos();
        void onPlayListClick();
    }

    /**
     * A single object acts as the click handler for all four items, as a countdown listener
     * registered with the shared CountdownManager in setupListeners, and as a guide listener; its
     * countdown callbacks and onChanged have empty bodies.
     */
    private class CallBackListener implements View.OnClickListener, CountdownListener, GuideSequence.GuideListener {

        @Override
        public void onClick(View v) {
            // Each branch runs its action first and reports afterwards, so an event is sent even
            // when the action returns early, for example a download tap with no play data.
            int id = v.getId();
            if (id == R.id.layout_play_list) {
                openPlayList();
                // The element name embeds playNumber, so a count of 12 produces a name containing
                // 12.
                reportClick("共"+playNumber+"节");
            } else if (id == R.id.layout_play_speed) {
                showSpeedDialog();
                reportClick("倍速播放");
            } else if (id == R.id.layout_play_timing) {
                showTimingDialog();
                reportClick("定时关闭");
            } else if (id == R.id.layout_play_download) {
                startDownload();
                reportClick("下载");
            }
        }

        @Override
        public void onRemainChanged(long remain) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onChanged() {

        }

        @Override
        public void onGuideShown(int index) {
            // Shown and dismissed guide events are forwarded to GuideListenerHelper together with
            // this listener and the guide index.
            GuideListenerHelper.notifyShown(this, index);
        }

        @Override
        public void onGuideDismissed(int index) {
            GuideListenerHelper.notifyDismissed(this, index);
        }

        @Override
        public void onAllGuidesFinished() {
            // Once every guide step has finished, the AudioGuideFirst preference is set to false.
            AppPrefs.getInstance().setAudioGuideFirst(false);
        }
    }

    /**
     * Runs a chain of guards. Only the network and purchase checks show a toast; the others return
     * silently. A download controller and play data must exist, the state must be -1, 2 or 4, the
     * device must be online, and courseInfo, if present, must allow playback. These three states
     * are the ones setDownloadProgressState shows as the idle or failed icon. For example, state 3
     * stops at the state check with no message.
     */
    private void startDownload() {
        if (downloadManager==null)
            return;
        CourseVideo playData = getPlayData();
        if (playData == null) {
            return;
        }
        int state = playData.getState();
        // only these states allow a download to be started
        if(state != -1 && state != 2 && state != 4) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShort(context.getString(R.string.net_error));
            return;
        }
        // A null courseInfo skips this check entirely, and the download proceeds.
        if(courseInfo!=null&&!courseInfo.videoIsAllowPlay()) {
            ToastUtils.showShort("视频需要购买或入学才能下载");
            return;
        }
        downloadManager.downloadVideo(playData, 1);
    }

    private void openPlayList() {
        if (bottomItemListener != null) {
            bottomItemListener.onPlayListClick();
        }
    }

    /**
     * context must be an AbsBaseActivity, because the dialog is shown through a cast.
     */
    private void showSpeedDialog() {
        SpeedSelectDialogFragment.show((AbsBaseActivity) context, speed);
    }

    /**
     * Passes the current item's duration to the timer dialog, and does nothing without play data.
     * The local variable is typed BDCourseVideo, so CourseVideo must be assignable to it. context
     * must again be an AbsBaseActivity for the cast.
     */
    private void showTimingDialog() {
        BDCourseVideo courseVideo = getPlayData();
        if (courseVideo == null) {
            return;
        }
        long duration = courseVideo.getDuration();
        TimeSelectDialogFragment.show((AbsBaseActivity) context, duration);
    }

    /**
     * Builds an element-click event. page_id is added only when the context resolves to an
     * AbsBaseActivity, content_type is a fixed value, and content_no is the play data's course id
     * when play data exists.
     */
    private void reportClick(String element) {
        EventProperties properties = new EventProperties();
        Activity activity = ContextHelper.findActivity(context);
        if (activity instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) activity).getRouterPath());
        }
        properties.put("element_name", element);
        properties.put("content_type", "课程");
        if (playData!= null) {
            properties.put("content_no", playData.getCourse_id());
        }
        ElementTrack.trackElementClick(properties);
    }


    /**
     * Static and holding a WeakReference, so download components that keep this listener do not
     * keep the view reachable; every callback first checks that the view still exists.
     */
    private static class WeakDownloadListener implements DownloadService.DownloadListener2, DownloadController.DownloadCallback {
        private WeakReference<AudioBottomItems2> itemRef;

        public WeakDownloadListener(AudioBottomItems2 items) {
            itemRef = new WeakReference<>(items);
        }

        private AudioBottomItems2 getItems() {
            return itemRef != null ? itemRef.get() : null;
        }

        @Override
        public void onResult(DownloadController.DownloadResult result) {
            // Any result refreshes the icon from the play data's own state, not from the result
            // object.
            AudioBottomItems2 items = getItems();
            if (items != null)
                items.updateDownloadStatus();
        }

        @Override
        public void onStart(VideoDownloadInfo item) {

        }

        /**
         * Pause maps to course state 2, which setDownloadProgressState has no case for, so the
         * icon falls back to the idle image (DownloadStatusView code 0).
         */
        @Override
        public void onPause(VideoDownloadInfo item) {
            AudioBottomItems2 items = getItems();
            if (items != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(items.getPlayData(), item)) {
                    return;
                }
                items.setDownloadProgressState(2);
            }
        }

        /**
         * Error maps to course state 4, which becomes DownloadStatusView's failed code 50.
         */
        @Override
        public void onError(VideoDownloadInfo item) {
            AudioBottomItems2 items = getItems();
            if (items != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(items.getPlayData(), item)) {
                    return;
                }
                items.setDownloadProgressState(4);
            }
        }

        @Override
        public void onProgress(VideoDownloadInfo item, float precent) {
            AudioBottomItems2 items = getItems();
            if (items != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(items.getPlayData(), item)) {
                    return;
                }
            }
        }

        /**
         * Waiting maps to course state 0, which becomes code 10, the looping waiting animation.
         */
        @Override
        public void onWaiting(VideoDownloadInfo item) {
            AudioBottomItems2 items = getItems();
            if (items != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(items.getPlayData(), item)) {
                    return;
                }
                items.setDownloadProgressState(0);
            }
        }

        /**
         * Completion maps to course state 3, which becomes code 40, the completed icon.
         */
        @Override
        public void onComplete(VideoDownloadInfo item) {
            AudioBottomItems2 items = getItems();
            if (items != null) {
                if (!CourseVideo.EqualsVideoDownloadInfo(items.getPlayData(), item)) {
                    return;
                }
                items.setDownloadProgressState(3);
            }
        }

        @Override
        public List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> allDownloads) {
            AudioBottomItems2 items = getItems();
            if(items!=null){
                List<CourseVideo> videoList = items.getCourseVideoList();
                return CourseVideo.UpdatePlayDataDownLoadStatus(videoList,allDownloads);
            }
            return null;
        }
    }

    /**
     * Re-derives the icon from playData.getState(); does nothing without play data.
     */
    private void updateDownloadStatus() {
        CourseVideo playData = getPlayData();
        if (playData == null) {
            return;
        }
        setDownloadProgressState(playData.getState());
    }

    /**
     * Translates course states into DownloadStatusView codes: 0 becomes 10, 1 becomes 20, 3
     * becomes 40 and 4 becomes 50, while anything else, including -1 and 2, becomes 0.
     * setDownloadState ignores a repeat of its current code, so two calls with the same state do
     * not restart an animation.
     */
    private void setDownloadProgressState(int state) {
        switch (state) {
            case 0:
                downloadStatusView.setDownloadState(10);
                break;
            case 1:
                downloadStatusView.setDownloadState(20);
                break;
            case 3:
                downloadStatusView.setDownloadState(40);
                break;
            case 4:
                downloadStatusView.setDownloadState(50);
                break;
            default:
                downloadStatusView.setDownloadState(0);
                break;
        }
    }

    private List<CourseVideo> getCourseVideoList(){
        return bottomItemListener!=null ? bottomItemListener.getCourseVideos() :null;
    }

    private CourseVideo getPlayData() {
        return playData;
    }

}
