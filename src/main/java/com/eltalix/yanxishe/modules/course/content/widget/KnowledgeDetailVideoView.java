/*
 * Plays one short video at a time for the knowledge detail page, taking it from a
 * KnowledgeDetailItem through setData. inflateViews creates a KnowledgeController and a
 * ControllerListenerAdapter that routes its events back here. The adapter shows or hides the cover
 * images with the controls, forwards network prompts with the video's HD size, and on
 * onPlayFinished hides the covers and asks for the next position. playCurrent plays the decrypted
 * HD URL only when online, then records progress. onNetworkChanged pauses and prompts when the
 * network drops, and on non-Wi-Fi only while the controller's shared flag is unset.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.entity.KnowledgeDetailItem;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerBridge;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;

import app.common.NetworkUtils;
import course.playback.CourseProgressRecorder;
import duration.DurationFactory;

/**
 * 知识详情页面的播放器
 */
public class KnowledgeDetailVideoView extends SupVideoView {
    /**
     * Created in inflateViews; every use here checks it for null first.
     */
    private KnowledgeController controller2;
    private KnowledgeDetailVideoViewListener eventListener;

    /**
     * -1 until setPosition is called. advanceToNextPosition turns -1 into 0 and any other n into
     * n+1.
     */
    private int playPosition = -1;

    private CourseVideo courseVideo;
    private ShortVideo shortVideo;
    /**
     * Created in inflateViews. It receives progress in whole seconds.
     */
    private CourseProgressRecorder playRecorder;
    private ImageView topCoverView;
    private ImageView bottomCoverView;

    public KnowledgeDetailVideoView(Context context) {
        super(context);
    }

    public KnowledgeDetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnowledgeDetailVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyMute(boolean systemMute, boolean force) {
        super.setMute(systemMute);
    }

    @Override
    protected void inflateViews() {
        super.inflateViews();

        // One adapter object serves as the controller's listener and as the bridge given to
        // attachController, so both routes reach this view.
        playRecorder = new CourseProgressRecorder();
        ControllerListenerAdapter adapter = new ControllerListenerAdapter(this);
        controller2 = new KnowledgeController(context);
        controller2.setKnowledgeDetailControllerListener(adapter);
        attachController(controller2, adapter);
    }

    @Override
    public void playCurrent() {
        // With no video or URL, nothing plays and only an error is reported. When offline, the
        // listener gets onVipRequired(false, size) with the video's HD size.
        if(courseVideo != null && courseVideo.getVideoUrl() != null) {
            if(!NetworkUtils.isNetworkConnected()) {
                if (eventListener != null) {
                    eventListener.onVipRequired(false, courseVideo.getVideo_hd_size());
                }
            } else {
                // Plays the HD URL with 0 and true passed to playUrlAtSpeed, then records progress
                // and reports the short video.
                playUrlAtSpeed(courseVideo.getVideoUrl().getDecrypt_Hd_url(), 0, true);
                reportPlayProgress();
            }
        } else {
            EltaLixLog.reportError("200", "数据异常", "KnowledgeDetailVideoView=VideoUrl=null");
        }
    }

    private void reportPlayProgress() {
        if (courseVideo != null) {
            // progress is divided by 1000 and truncated, e.g. 65999 becomes 65. This call uses the
            // forced recorder method, unlike hideCovers.
            playRecorder.onVideoProgressForce(courseVideo, (int) (progress / 1000));
        }

        // Only sent when setData supplied a short video.
        if (shortVideo != null && eventListener != null) {
            eventListener.onShortVideoPlayed(playPosition, shortVideo);
        }
    }

    public void requestPlay() {
        if(controller2 != null) {
            controller2.onPlayRequested();
        }
    }

    public void setPosition(int position) {
        this.playPosition = position;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setKnowledgeDetailVideoViewEvent(KnowledgeDetailVideoViewListener event) {
        this.eventListener = event;
    }

    private void advanceToNextPosition() {
        if(eventListener != null){
            // With no position set, the next is 0. For example, position 4 asks for 5.
            if(playPosition < 0) {
                eventListener.onPositionChanged(0);
            } else {
                eventListener.onPositionChanged(playPosition + 1);
            }
        }
    }


    /**
     * 无网络或非WiFi时暂停播放并通知
     */
    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();

        // Offline: pause if playing, then prompt with hasNetwork false whether or not it was
        // playing.
        if(!NetworkUtils.isNetworkConnected()) {
            // 停止播放
            if(isPlaying2()) {
                pausePlayer();
            }

            if(null != eventListener) {
                if (courseVideo != null) {
                    eventListener.onVipRequired(false, courseVideo.getVideo_hd_size());
                } else {
                    // Size 0 is reported when no video has been set.
                    eventListener.onVipRequired(false, 0);
                }
            }
        } else if(!NetworkUtils.isWifi()){
            // 停止播放
            if(controller2 != null && !controller2.isLocked() && isPlaying2()) {
                pausePlayer();

                if(null != eventListener) {
                    if (courseVideo != null) {
                        eventListener.onVipRequired(true, courseVideo.getVideo_hd_size());
                    } else {
                        eventListener.onVipRequired(true, 0);
                    }
                }
            }
        }
    }

    public void setData(KnowledgeDetailItem data) {
        // A null item, or one with no short video, leaves the previous video in place.
        if (data != null) {
            this.shortVideo= data.getShortVideo();
            if (shortVideo != null) {
                courseVideo = shortVideo.getSvideo_info();
                // getSvideo_info must return non-null here, since the video is marked as short
                // straight away.
                courseVideo.setShortVideo(true);

                if (controller2 != null) {
                    // Runs only when a short video was assigned.
                    controller2.resetPlayState();
                }
            }
        }
    }

    public void setImageTopCover(ImageView topCover) {
        this.topCoverView = topCover;
    }

    public void setImageBottomCover(ImageView bottomCover) {
        this.bottomCoverView = bottomCover;
    }

    /**
     * Records progress with the non-forced recorder call before hiding both covers.
     */
    public void hideCovers() {
        if (courseVideo != null) {
            playRecorder.onVideoProgress(courseVideo, (int) (progress / 1000));
        }

        if (topCoverView != null) {
            topCoverView.setVisibility(GONE);
        }
        if (bottomCoverView != null) {
            bottomCoverView.setVisibility(GONE);
        }
    }

    public void toggleControllerPlay() {
        if(controller2 != null) {
            controller2.togglePlay();
        }
    }

    public boolean isPlayLocked() {
        // False until inflateViews has created the controller.
        return controller2 != null && controller2.isLocked();
    }

    @Override
    public void release2() {
        super.release2();
    }

    @Override
    protected void onSystemDialogClosed() {
        super.onSystemDialogClosed();

        // Saves the current progress, in seconds, once a system dialog closes.
        if (courseVideo != null && playRecorder != null) {
            playRecorder.onVideoProgress(courseVideo, (int) (progress / 1000));
        }
    }

    /**
     * Bridges controller events to this view's covers, position and event listener.
     */
    private class ControllerListenerAdapter extends PlayControllerBridge implements KnowledgeController.KnowledgeDetailControllerListener{

        public ControllerListenerAdapter(SupVideoView videoView) {
            super(videoView);
        }

        @Override
        public void onPlayFinished() {
            // Covers go first, then the listener is asked for the next position.
            hideCovers();
            advanceToNextPosition();
        }

        @Override
        public void onPlayClicked(boolean currentPlayState) {
        }

        @Override
        public void onControlsShown() {
            // Pausing in the controller shows the covers again.
            if (topCoverView != null) {
                topCoverView.setVisibility(VISIBLE);
            }
            if (bottomCoverView != null) {
                bottomCoverView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onVipRequired(boolean hasNetwork) {
            if(eventListener != null) {
                // Adds the video's HD size, or 0 with no video, to the controller's network flag.
                if (courseVideo != null) {
                    eventListener.onVipRequired(hasNetwork, courseVideo.getVideo_hd_size());
                } else {
                    eventListener.onVipRequired(hasNetwork, 0);
                }
            }
        }

        @Override
        public void onControlsHidden() {
            if (topCoverView != null) {
                topCoverView.setVisibility(GONE);
            }
            if (bottomCoverView != null) {
                bottomCoverView.setVisibility(GONE);
            }
        }

    }

    public interface KnowledgeDetailVideoViewListener {
        /**
         * 视频面板位置改变
         */
        void onPositionChanged(int position);

        /**
         * 无网络或非WiFi时的播放提示
         */
        void onVipRequired(boolean hasNetwork, long fileSize);

        void onShortVideoPlayed(int position, ShortVideo shortVideo);
    }

    @Override
    protected CourseDurationModel createCourseDuration(String courseId, boolean isPlayFromScanner) {
        // Built from the current courseVideo, so it reflects whatever setData last assigned.
        return DurationFactory.create(courseVideo, CourseDurationModel.VIDEO_TYPE_SHORT_WATCH, CourseDurationModel.MEDIA_TYPE_HD, courseId, false, isPlayFromScanner);
    }

    @Override
    protected boolean isReadyToPlay() {
        // Always true, so play never waits on a readiness check here.
        return true;
    }

    @Override
    protected String getPageIdValue() {
        // Page id derived from the current courseVideo.
        return CourseVideo.videoSimpleInfo(courseVideo);
    }
}
