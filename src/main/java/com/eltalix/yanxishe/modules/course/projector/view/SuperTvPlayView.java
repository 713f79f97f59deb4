/*
 * Connects the casting control panel to a ProjectionPlayer obtained from the shared
 * ProjectorPlayer instance and exposes it through the MediaPlayer2 interface. A connection starts
 * in connectDevice or startConnect. The UploadListener field gets start, finish and progress
 * callbacks; on finish it stores the player, attaches listeners and replays the stored url.
 * playUrl asks for a connection when no player exists; otherwise it sets the source with the
 * pending seek position. Player events arrive in onEvent and update the play icon, the isPause
 * flag and the optional PlayCallback, while quality, close and back choices go to the
 * TvControllerListener.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.CallbackBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectionPlayer;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectorPlayer;

import app.upload.UploadListener;

import app.common.TimeFormatter;

import player.ProjectorEvent;

import duration.DurationSource;

import media.player.CoursePlayer;

/**
 * 用于显示网络视频播放信息的资源和控制显示
 */

public class SuperTvPlayView extends ProjectionControllerViewV2 implements MediaPlayer2, media.player.PlayCallback {
    /**
     * Null until a connection finishes or startConnect runs, and set back to null on close; most
     * calls skip the player while it is null.
     */
    private ProjectionPlayer player;
    private String url;
    private ProjectorEvent mDevice;
    private DurationSource mOnCourseDurationListener;
    /**
     * Last requested seek, kept so playUrl can pass it as the pending seek once a source is set.
     */
    private long seekPosition;
    /**
     * Tells a paused session apart from an ended or released one, which decides between resume and
     * a fresh playUrl in onPlayClick.
     */
    private boolean isPause = false;
    private com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback mPlayCallBackListener;
    /**
     * Last played time seen in onProgress, used to drop repeated reports.
     */
    private long mlastDuration;
    private TvControllerListener controllerListener;
    private UploadListener playerCallback = new UploadListener() {
        @Override
        public void onStart() {
            setTvStatus(1, "投放中");
            setPayBtnViewStatus(true);
            EltaLixLog.logDebugFormat(logTag, "播放开始");
        }

        @Override
        public void onFinish(CoursePlayer coursePlayer, String clientName) {
            // Stores the connected player and wires its listeners before playUrl, so playUrl now
            // sets the source instead of requesting another connection.
            player = (ProjectionPlayer) coursePlayer;
            player.setOnCourseDurationListener(mOnCourseDurationListener);
            player.setControlListener(SuperTvPlayView.this);
            setTvStatus(1, null);
            setDeviceText(clientName);
            setVideoQulidtyShow(videoQuality);
            playUrl(url);
        }

        @Override
        public void onProgress(long totalTime, long playedTime) {
            // Reports with an unchanged played time are dropped. Times are multiplied by 1000
            // before formatting, so they are treated as seconds: playedTime 90 is formatted as
            // 90000 ms. While seeking, the elapsed text and the bar are left to the drag.
            if (mlastDuration != playedTime) {
                mlastDuration = playedTime;
                if (getStatus() != 1) {
                    setTvStatus(1, "投放中");
                }
                setTotalTimeText(TimeFormatter.formatMinuteSecondMillis(totalTime* 1000l));
                if (!seeking) {
                    setPayingTimeText(TimeFormatter.formatMinuteSecondMillis(playedTime * 1000l));
                    updateProgress(totalTime, playedTime);
                }
            }
        }
    };

    public SuperTvPlayView(Context context) {
        super(context);
    }

    @Override
    public void onEvent(int eventType, Object data) {
        // Codes 1, 2, 3, 5 and 6 map to handlers; any other code, including 4, is ignored.
        switch (eventType) {
            case 1:
                onPlayStarted();
                break;
            case 2:
                onPlayEnded();
                break;
            case 3:
                onStatusIdle();
                break;
            case 5:
                onPlayReleased();
                break;
            case 6:
                onPlayPaused();
                break;
            default:
                break;
        }
    }

    private void onPlayStarted() {
        setPayBtnViewStatus(true);
        if (mPlayCallBackListener != null) {
            mPlayCallBackListener.onPlayCallBackStart(false);
        }
    }

    /**
     * With no chosen device this counts as current; otherwise it compares the device name with
     * getCurrentUrl of the shared ProjectorPlayer.
     */
    private boolean isCurrentDevice() {
        if (mDevice == null) {
            return true;
        }
        return TextUtils.equals(mDevice.getName(), ProjectorPlayer.holder.getOrCreateInstance().getCurrentUrl());
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    private void onPlayEnded() {
        isPause = false;
        setPayBtnViewStatus(false);
        if (mPlayCallBackListener != null) {
            mPlayCallBackListener.onPlayCallBackEnd(false);
        }
    }

    @Override
    protected boolean canSwitchQuality(int qualityType) {
        if (controllerListener != null) {
            return controllerListener.isQualityAvailable(qualityType);
        }
        return false;
    }

    @Override
    protected void onAddVolumeClick() {
        super.onAddVolumeClick();
        if (player != null) {
            player.closeMedia();
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        if (controllerListener != null) {
            controllerListener.onBack();
        }
    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        return null;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getPositionMs();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public float getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        return 1;
    }

    public int getVideoProgress() {
        return (int) getCurrentPosition();
    }

    private void onPlayPaused() {
        isPause = true;
        setPayBtnViewStatus(false);
        if (mPlayCallBackListener != null) {
            mPlayCallBackListener.onPlayCallBackPause();
        }
    }

    @Override
    protected void onQualitySelected(int position) {
        super.onQualitySelected(position);
        if (controllerListener != null) {
            controllerListener.onQualitySwitch(position);
        }
    }

    private void onPlayReleased() {
        setPayBtnViewStatus(false);
        isPause = false;
        if (mPlayCallBackListener != null) {
            mPlayCallBackListener.onPlayCallBackRelease(0);
        }
    }

    @Override
    protected void onCloseClick() {
        super.onCloseClick();
        // Dropping the player reference makes a later play click reconnect through playUrl; the
        // shared instance is released before the controller is told to close.
        if (player != null) {
            player.stopCasting();
            player = null;
        }
        ProjectorPlayer.holder.getOrCreateInstance().release();
        if (controllerListener != null) {
            controllerListener.onClose();
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void onNetStatusCallBack() {
        CallbackBinder.attachCallback(this);
    }

    @Override
    public void onProgressTimeCallBack() {
        CallbackBinder.detachCallback(this);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Reuses playerCallback so a successful reconnect goes through onFinish again and replays
        // the stored url.
        ProjectorPlayer.holder.getOrCreateInstance().setDataSourceWithConfig(null, playerCallback);
    }

    @Override
    protected void onSubVolumeClick() {
        super.onSubVolumeClick();
        if (player != null) {
            player.stopTransfer();
        }
    }

    @Override
    protected void onSwitchClick() {
        super.onSwitchClick();
        ARouter.getInstance().build("/course/projector").navigation(context);
    }

    @Override
    protected void onPlayClick() {
        // The base class has already flipped the icon. Without a player this connects; otherwise
        // it pauses while playing, resumes after a pause, or replays the stored url after an end
        // or release.
        super.onPlayClick();
        if (player == null) {
            playUrl(url);
        } else {
            if (isPlaying()) {
                pause();
            } else if (isPause) {
                resume();
            } else {
                playUrl(url);
            }
        }

    }

    @Override
    public void onPlayCallBackProgress(long currentPos, long duration, long percent) {
        PlayCallback playCallback = mPlayCallBackListener;
        if (playCallback != null) {
            playCallback.onPlayCallBackProgress(currentPos, duration, percent);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        isPause = false;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void resume() {

        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seekTo(long msec) {
        // Stored before forwarding, so a seek requested while no player exists is applied as the
        // pending seek when the source is set.
        seekPosition = (int) msec;
        if (player != null) {
            player.seekTo((int) seekPosition);
        }
    }

    @Override
    public void setMute(boolean mute) {

    }

    public void setClarityType(int type) {
        setVideoQulidtyShow(type);
    }

    public void setDevice(ProjectorEvent device) {
        this.mDevice = device;
    }

    public void setOnCourseDurationListener(DurationSource onCourseDurationListener) {
        this.mOnCourseDurationListener = onCourseDurationListener;
    }

    public void setPlayCallBackListener(com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback playCallBackListener) {
        this.mPlayCallBackListener = playCallBackListener;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.onSpeedReport(speed, "");
        }
    }

    public SuperTvPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTvPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void connectDevice(ProjectorEvent devive) {
        // A null device returns without connecting, so playUrl with no device and no player only
        // changes the status.
        if (devive == null) {
            return;
        }
        ProjectorPlayer mProjectorPlayer = ProjectorPlayer.holder.getOrCreateInstance();
        mProjectorPlayer.setDataSourceWithConfig(devive.getId(), playerCallback);
    }

    public void startConnect() {
        // Precondition: getStatus on the shared instance must return a non-null ProjectionPlayer,
        // because it is cast and used at once.
        player = (ProjectionPlayer) ProjectorPlayer.holder.getOrCreateInstance().getStatus();
        player.setOnCourseDurationListener(mOnCourseDurationListener);
        player.setControlListener(this);
        ProjectorPlayer.holder.getOrCreateInstance().setPlayerConfig(playerCallback);
        setTvStatus(1, null);
        // mDevice is non-null in this branch, because isCurrentDevice returns true for a null
        // device.
        if (!isCurrentDevice()) {
            //选择了不同的设备,重新连接
            ProjectorPlayer.holder.getOrCreateInstance().clearCache();
            connectDevice(mDevice);
            setDeviceText(mDevice.getName());
        } else {
            //同一个设备,只显示当前设备名
            setDeviceText(ProjectorPlayer.holder.getOrCreateInstance().getCurrentUrl());
        }

    }

    public void playUrl(String url) {
        this.url = url;
        setTvStatus(1, null);
        // Without a player a connection is requested, and the url is replayed later from onFinish.
        if (player == null) {
            connectDevice(mDevice);
        } else {
            player.setSource(null, url);
            player.setPendingSeek((int) seekPosition);
        }
    }

    public void playUrlAt(String url, long seekPosition) {
        // The seek position is stored before playUrl so that the pending seek uses it.
        this.seekPosition = seekPosition;
        playUrl(url);
    }

    @Override
    public void switchSource(String url, float startPosition) {
        // The cast truncates a fractional start position toward zero.
        playUrlAt(url, (long) startPosition);
    }

    public void setTvControllerListener(TvControllerListener listener) {
        controllerListener = listener;
    }

    private void onStatusIdle() {

    }

    /**
     * Supplies quality availability for canSwitchQuality and receives quality switches, close and
     * back events from the panel.
     */
    public interface TvControllerListener {
        boolean isQualityAvailable(int qualityType);

        //切换清晰度了
        void onQualitySwitch(int position);

        //关闭投屏
        void onClose();

        //返回
        void onBack();

    }
}
