/*
 * Plays one short course video inside the shared SupVideoView player and reports how much of it
 * was watched. inflateViews creates the progress recorder, a ShortVideoController and a
 * PlayListener; the listener passes controller events back into this view and out to a
 * ShortVideoViewEvent host. setData hands the item to that controller, so the controller only
 * receives it once inflateViews has run. Off Wi-Fi, playback waits for the controller's network
 * confirmation, both when play is checked and when the network changes. Watch progress is written
 * into courseVideo on every progress callback and reported in whole seconds when play starts,
 * stops or a dialog closes.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.common.NetworkUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoRecommend;
import duration.DurationFactory;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerBridge;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;
import course.playback.CourseProgressRecorder;

public class ShortVideoView extends SupVideoView {

    private CourseProgressRecorder durationReporter;
    /**
     * List index of this view; -1 means unset, and isPositionInRange then answers false.
     */
    private int position = -1;
    private CourseVideo courseVideo;
    private ShortVideoController controller;
    private ShortVideoViewEvent viewEventListener;

    public ShortVideoView(Context context) {
        super(context);
    }

    public ShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends a forced report in whole seconds: the inherited progress value is divided by 1000 with
     * truncation, so 65900 becomes 65. Needs durationReporter from inflateViews.
     */
    private void reportPlayProgress() {
        if (courseVideo != null) {
            //开始报告播放进度
            durationReporter.onVideoProgressForce(courseVideo, (int) (progress / 1000));
        }
    }

    @Override
    public void playCurrent() {
        if (courseVideo == null || courseVideo.getVideoUrl() == null) {
            EltaLixLog.reportError("200", "数据异常", "ShortVideoView=VideoUrl=null");
            return;
        }
        // Always starts at offset 0 with the HD URL, then forces a progress report straight after
        // playUrl.
        playUrl(courseVideo.getVideoUrl().getDecrypt_Hd_url(), 0L);
        reportPlayProgress();
    }

    /**
     * Non-forced final report, reached through PlayListener when playback completes; needs
     * durationReporter from inflateViews.
     */
    public void reportPlayStop() {
        if (courseVideo != null) {
            //结束报告播放进度
            durationReporter.onVideoProgress(courseVideo, (int) (progress / 1000));
        }
    }

    /**
     * Both bounds are inclusive: with position 3, range 2..4 gives true and 4..6 gives false. An
     * unset position (-1) is always false, even for a range that covers -1.
     */
    public boolean isPositionInRange(int minPosition, int maxPosition) {
        if (position == -1) {
            return false;
        }
        return (position >= minPosition) && (position <= maxPosition);
    }

    @Override
    protected void inflateViews() {
        super.inflateViews();
        // Recorder, controller and listener are all created here; setData, the progress reports
        // and the network checks depend on them.
        durationReporter = new CourseProgressRecorder();
        PlayListener playListener = new PlayListener(this);
        controller = new ShortVideoController(context);
        controller.setSVideoPlayListener(playListener);
        attachController(controller, playListener);
    }

    @Override
    protected boolean isReadyToPlay() {
        return true;
    }

    @Override
    protected void onSystemDialogClosed() {
        super.onSystemDialogClosed();
        // Reports progress again when a system dialog closes; the two null checks make this a
        // no-op before setData or inflateViews.
        if (courseVideo != null) {
            if (durationReporter != null) {
                durationReporter.onVideoProgress(courseVideo, (int) (progress / 1000));
            }
        }
    }

    @Override
    public void onPlayCallBackProgress(long currPosition, long totalDuration, long bufferPosition) {
        super.onPlayCallBackProgress(currPosition, totalDuration, bufferPosition);
        if (courseVideo != null) {
            // Keeps the video's watch progress current in whole seconds, e.g. 125400 becomes 125.
            courseVideo.setWatch_progress((int) (currPosition / 1000));
        }
    }

    @Override
    protected boolean checkPlayAllowed(boolean networkResult) {
        // On Wi-Fi the superclass decides. On any other connection play is refused until the
        // controller reports network confirmation, and always refused when there is no controller.
        if (NetworkUtils.isWifi()) {
            return super.checkPlayAllowed(networkResult);
        } else {
            if (controller != null && controller.isNetworkConfirmed()) {
                return super.checkPlayAllowed(networkResult);
            }
            return false;
        }
    }

    public void setData(ShortVideoItem shortVideoItem) {
        if (shortVideoItem == null) {
            return;
        }
        // A null item or a null inner video returns early and leaves the previous courseVideo in
        // place.
        ShortVideo shortVideo = shortVideoItem.getShortVideo();
        if (shortVideo == null) {
            return;
        }
        courseVideo = shortVideo.getSvideo_info();
        ShortVideoRecommend recommendInfo = shortVideo.getSvideo_recommend_info();
        // courseVideo is already replaced here, so without a controller the new video is still
        // played and reported, but the controller gets none of the data.
        if (controller == null) {
            return;
        }
        controller.setShortVideoItem(shortVideoItem);
        controller.setShortVideoRecommend(recommendInfo);
        controller.setCourseVideo(courseVideo);
        controller.initGestures();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShortVideoViewEvent(ShortVideoViewEvent shortVideoViewEvent) {
        this.viewEventListener = shortVideoViewEvent;
    }

    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();
        // True when disconnected or on a non-Wi-Fi connection. Only then, and only without prior
        // confirmation, is a playing video paused and the controller asked to check the network.
        if (!NetworkUtils.isNetworkConnected() ||
                (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi())) {
            if (controller != null && !(controller.isNetworkConfirmed())) {
                //判断是否在播放中
                if (isPlaying2()) {
                    pausePlayer();
                }
                controller.checkNetworkAndPlay();
            }
        }
    }

    @Override
    protected CourseDurationModel createCourseDuration(String currentSkuMode, boolean isAudio) {
        return DurationFactory.create(courseVideo, CourseDurationModel.VIDEO_TYPE_SHORT_WATCH,
                CourseDurationModel.MEDIA_TYPE_HD, currentSkuMode, false, isAudio);
    }

    @Override
    protected String getPageIdValue() {
        return CourseVideo.videoSimpleInfo(courseVideo);
    }

    public interface ShortVideoViewEvent {
        void onFinish();

        void onRequestClose();
    }

    /**
     * Routes controller events: recommendation shown and exit go to the host listener, and
     * completion sends the final progress report. Play is permitted only while the view is paused
     * rather than playing.
     */
    private class PlayListener extends PlayControllerBridge implements ShortVideoController.ShortVideoPlayListener {
        public PlayListener(SupVideoView videoView) {
            super(videoView);
        }

        @Override
        public void onRecommendShown() {
            if (viewEventListener != null) {
                viewEventListener.onFinish();
            }
        }

        @Override
        public void onPlaybackCompleted() {
            reportPlayStop();
        }

        @Override
        public void onExitRequested() {
            if (viewEventListener != null) {
                viewEventListener.onRequestClose();
            }
        }


        @Override
        public boolean isPlayAllowed() {
            return ShortVideoView.this.isPausedNotPlaying();
        }
    }
}
