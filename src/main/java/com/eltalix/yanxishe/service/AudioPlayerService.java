/*
 * Runs a bindable Android service that plays one audio item at a time through an IjkMediaPlayer
 * and keeps the current id, its PlayData and a list of items so callers can start, pause, resume,
 * seek and step through the list. Clients bind, get the service from MyBinder, set the list, type
 * and data, then call start, switchAudio or nextAudio. For type 2 the URL comes from a server
 * request whose reply calls start, and for type 4 it comes from a decrypted local file. Playback
 * begins in onPrepared once audio focus is granted, while focus loss and a ringing phone pause it.
 * A Timer ticks every loopTime seconds to report playback to the server and save local progress,
 * and events go out through OnAudioEvent and RxBus intents.
 */
package com.eltalix.yanxishe.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.TinkerApplicationProxy;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.base.AbsBaseService;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.LoopInterval;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.VideoOos;
import com.eltalix.yanxishe.entity.content.LoopIntervalContent;
import com.eltalix.yanxishe.entity.content.PlayUrlContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.yanxishe.modules.course.replay.entity.post.PushWatchProgress;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.notification.HDNotificationFactory;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import video.download.crypto.DownloadPathUtils;

public class AudioPlayerService extends AbsBaseService {
    /**
     * Seconds between timer ticks. It starts at 3, so the first tick fires after 3000 ms, until
     * the ACTION_GET_LOOP_TIME reply replaces it with a positive server value.
     */
    private int loopTime = 3;

    /**
     * 获取播放地址
     */
    private static final int ACTION_GET_PLAY_URL = 2;
    /**
     * 汇报学习进度
     */
    private static final int ACTION_PUSH_PROGRESS = 1;
    /**
     * 提交轮训
     */
    private static final int ACTION_LOOP = 3;
    /**
     * 获取轮训数据
     */
    private static final int ACTION_GET_LOOP_TIME = 4;

    /**
     * Null whenever no player is loaded; release sets it back to null, isRelease reports it, and
     * most methods check it before use.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * One object serves both as request listener and as audio focus listener, so the focus
     * requested in onPrepared is the same listener that release abandons.
     */
    private CallBackListener mListener;
    /**
     * 当前播放的ID
     */
    private String currId = null;
    /**
     * 播放准备和完成的回调
     */
    private PlayListener mPlayListener;
    /**
     * 运存中的数据和正在播放的音频的状态
     */
    private PlayData mPlayData;
    /**
     * 播放的音频列表
     */
    private List<PlayData> list;
    /**
     * 课程详情（部分数据）
     */
    private CourseDetail mCourseDetail;
    /**
     * 当前播放的类型
     */
    private int type;
    /**
     * 音频焦点管理器
     */
    private AudioManager mAudioManager;

    /**
     * Event codes passed to OnAudioEvent. START carries the duration in ms, NEXT carries the new
     * list index, and the other codes carry null.
     */
    public static final int EVENT_PLAY_START = 1;
    public static final int EVENT_PLAY_STOP = 2;
    public static final int EVENT_PLAY_NEXT = 3;
    public static final int EVENT_PLAY_INIT_SEEK = 4;
    public static final int EVENT_PLAY_PAUSE = 5;
    public static final int EVENT_PLAY_RESUME = 6;
    /**
     * Music stream volume saved when playback starts and again before ducking; a focus gain
     * restores it only when it is above 0.
     */
    private int curr;

    /**
     * Intent action that AudioEventReceiver matches to release the player.
     */
    public static final String STOP_PLAY = "STOP_PLAY";
    /**
     * 是否允许播放音频
     */
    private boolean isAllowPlay = true;
    /**
     * Intent action that AudioEventReceiver matches to update the course's allow_play value.
     */
    public static final String CHANGE_ALLOW_PLAY = "CHANGE_ALLOW_PLAY";

    private PhoneListener mPhoneListener;

    private TelephonyManager mTelephonyManager;

    /**
     * Sent as the foreground flag in sendLoop, "1" when true and "0" when false.
     */
    private boolean isFront;
    private Timer loopTimer;
    /**
     * Start offset in ms for the next start. It is applied at once when the same item is restarted
     * on a live player, otherwise in onPrepared after the new player is ready.
     */
    private long pro;
    private OnAudioEvent mOnAudioEvent;

    /**
     * Pauses playback when the phone starts ringing. Other call states are ignored, so playback
     * does not resume by itself after the call.
     */
    private class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (isPlaying()) {
                        stop();
                    }
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but each one hands back this same service instance.
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class MyBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }

    }

    /**
     * Only one listener is held; setOnAudioEvent replaces any earlier one, and passing null turns
     * events off.
     */
    public interface OnAudioEvent {
        void onAudioEvent(int event, Object data);
    }

    public void setOnAudioEvent(OnAudioEvent onAudioEvent) {
        mOnAudioEvent = onAudioEvent;
    }

    public PlayData getPlayData() {
        return mPlayData;
    }

    public void setPlayData(PlayData playData) {
        mPlayData = playData;
    }

    public List<PlayData> getList() {
        return list;
    }

    public void setList(List<PlayData> list) {
        this.list = list;
    }

    public CourseDetail getCourseDetail() {
        return mCourseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAllowPlay() {
        return isAllowPlay;
    }

    public void setAllowPlay(boolean allowPlay) {
        isAllowPlay = allowPlay;
    }

    public void setFront(boolean front) {
        isFront = front;
    }

    /**
     * The listeners are built before they are registered with the telephony manager and the bus.
     * The timer starts at the default interval, and the loop interval request that follows can
     * later replace it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mPlayListener = new PlayListener();
        mListener = new CallBackListener();
        mPhoneListener = new PhoneListener();
        mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        RxBus.getDefault().subscribe(new AudioEventReceiver().bindComponent(this));
        RxBus.getDefault().toObservable(ActivityLifecycleEvent.class).subscribe(new ActivityLifecycleReceiver().bindComponent(this));
        if (loopTimer == null) {
            loopTimer = new Timer();
            loopTimer.schedule(new LoopTimeTask(), loopTime * 1000, loopTime * 1000);
        }
        RequestFactory.getInstance().getLoopInterval(mListener, ACTION_GET_LOOP_TIME);
    }

    /**
     * Progress is saved before release because saveAudioProgress only acts while mediaPlayer is
     * non-null and reads the position from it.
     */
    @Override
    public synchronized void onDestroy() {
        saveAudioProgress();
        release();
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        stopForeground(true);
        if (loopTimer != null) {
            loopTimer.cancel();
            loopTimer = null;
        }
        super.onDestroy();
    }

    /**
     * When the same id is started while its player still exists, the player seeks to pro and
     * starts without reloading, and EVENT_PLAY_INIT_SEEK is sent. For example, start("a", 60000,
     * url) while "a" is loaded jumps to 60 s. A new id, or the same id after release, builds a new
     * player from url.
     */
    public void start(String videoId, long pro, String url) {
        this.pro = pro;
        if (currId != null && currId.equals(videoId)) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) pro);
                mediaPlayer.start();
                showAudioBar();
                if (mOnAudioEvent != null) {
                    mOnAudioEvent.onAudioEvent(EVENT_PLAY_INIT_SEEK, null);
                }
            } else {
                startPlay(url);
            }
        } else {
            currId = videoId;
            startPlay(url);
        }
    }

    /**
     * Releasing first keeps a single player and drops any held focus. prepareAsync returns at
     * once, and the real start happens in PlayListener.onPrepared. If setup throws, the exception
     * is only printed and the new player is left unprepared.
     */
    private void startPlay(String url) {
        try {
            release();
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setOnPreparedListener(mPlayListener);
            mediaPlayer.setOnCompletionListener(mPlayListener);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position in ms at which it paused, or -1 otherwise. A player that is loaded but
     * not playing is released instead, so a second stop after a pause frees the player, and a
     * later resume must reload the source.
     */
    public int stop() {
        int num = -1;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                num = (int) mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                if (mOnAudioEvent != null) {
                    mOnAudioEvent.onAudioEvent(EVENT_PLAY_PAUSE, null);
                }
            } else {
                release();
            }
        }
        return num;
    }

    /**
     * A live player simply restarts. Without a player, types other than 4 request the URL again
     * for currId, and the reply restarts from 0; type 4 replays the decrypted local file of
     * mPlayData from 0.
     */
    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (mOnAudioEvent != null) {
                mOnAudioEvent.onAudioEvent(EVENT_PLAY_RESUME, null);
            }
        } else {
            if (type != 4) {
                RequestFactory.getInstance().getPlayUrl(mListener, new String[]{currId, "2"}, ACTION_GET_PLAY_URL);
            } else {
                if (mPlayData != null) {
                    File file = DownloadPathUtils.getDecryptedVideoFile(mPlayData.getCourseId(), mPlayData.getVideoId(), 1);
                    start(mPlayData.getVideoId(), 0, file.getAbsolutePath());
                }
            }
        }
    }


    /**
     * 释放播放资源，停止播放即调用
     */
    public synchronized void release() {
        // Focus is abandoned even when no player exists, so release can be called at any time.
        mAudioManager.abandonAudioFocus(mListener);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * An IllegalStateException from a player in a bad state is caught, and the method then reports
     * false.
     */
    public synchronized boolean isPlaying() {
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return isPlaying;
    }

    public boolean isRelease() {
        return mediaPlayer == null;
    }

    /**
     * Position in ms, cast to int; 0 when there is no player or the player throws.
     */
    public synchronized int getCurrentPosition() {
        int curr = 0;
        try {
            if (mediaPlayer != null) {
                curr = (int) mediaPlayer.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return curr;
    }

    public int getDuration() {
        int duration = 0;
        try {
            if (mediaPlayer != null) {
                duration = (int) mediaPlayer.getDuration();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return duration;
    }


    /**
     * The position is converted to whole seconds, so 125400 ms becomes 125. The server report is
     * sent only with a network connection, and the client time goes in epoch seconds. The
     * downloaded-file record is updated only while isAllowPlay is true and a record exists for
     * this course and video.
     */
    public void saveAudioProgress() {
        if (mediaPlayer != null && mPlayData != null) {
            int second = (int) (mediaPlayer.getCurrentPosition() / 1000);
            if (NetUtils.isNetworkConnected()) {
                PushWatchProgress mPushWatchProgress = new PushWatchProgress();
                HttpUtils.addToPost(mPushWatchProgress, this);
                mPushWatchProgress.setVideo_id(currId);
                mPushWatchProgress.setCourse_id(mPlayData.getCourseId());
                mPushWatchProgress.setIn_audio("1");
                mPushWatchProgress.setProgress(String.valueOf(second));
                mPushWatchProgress.setClient_time(String.valueOf((int) (System.currentTimeMillis() / 1000)));
                RequestFactory.getInstance().postWatchProgress(mListener, mPushWatchProgress, ACTION_PUSH_PROGRESS);
            }
            if (isAllowPlay) {
                VideoDownloadInfo data = DownloadDaoHelper.getVideoInfo(mPlayData.getCourseId(), currId, 1);
                if (data != null) {
                    data.setPlay_progress(second);
                    data.setTimestamp(System.currentTimeMillis() / 1000);
                    DownloadDaoHelper.updateVideo(data);
                }
            }
        }
    }

    public void seekTo(int mSec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(mSec);
        }
    }

    /**
     * Linear search by video id. A null list or an id that is not found both return 0, so an
     * unknown item counts as the first one.
     */
    public int getIndex() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(currId, list.get(i).getVideoId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Expects a previous item to exist, since it reads index getIndex() - 1. Only types 2 and 4
     * load audio; other types just move currId and mPlayData.
     */
    public void lastAudio() {
        if (list != null) {
            int position = getIndex() - 1;
            mPlayData = list.get(position);
            currId = mPlayData.getVideoId();
            if (type == 2) {
                RequestFactory.getInstance().getPlayUrl(mListener, new String[]{currId, "2"}, ACTION_GET_PLAY_URL);
            } else if (type == 4) {
                release();
                File file = DownloadPathUtils.getDecryptedVideoFile(mPlayData.getCourseId(), mPlayData.getVideoId(), 1);
                start(currId, 0, file.getAbsolutePath());
            }
        }
    }

    /**
     * With the current item at index 2, this plays list item 3 and sends EVENT_PLAY_NEXT with 3.
     * The event is sent for every type, even those that load nothing.
     */
    public void nextAudio() {
        if (list != null) {
            int position = getIndex() + 1;
            mPlayData = list.get(position);
            currId = mPlayData.getVideoId();
            if (type == 2) {
                RequestFactory.getInstance().getPlayUrl(mListener, new String[]{currId, "2"}, ACTION_GET_PLAY_URL);
            } else if (type == 4) {
                release();
                File file = DownloadPathUtils.getDecryptedVideoFile(mPlayData.getCourseId(), mPlayData.getVideoId(), 1);
                start(currId, 0, file.getAbsolutePath());
            }
            if (mOnAudioEvent != null) {
                mOnAudioEvent.onAudioEvent(EVENT_PLAY_NEXT, position);
            }
        }
    }


    /**
     * Does nothing when videoId is already current or missing from the list. The match becomes
     * currId and mPlayData, then loads the same way as nextAudio.
     */
    public void switchAudio(String videoId) {
        if (list != null && !TextUtils.equals(currId, videoId)) {
            Iterator<PlayData> iterator = list.iterator();
            while (iterator.hasNext()) {
                PlayData t = iterator.next();
                if (TextUtils.equals(videoId, t.getVideoId())) {
                    currId = videoId;
                    mPlayData = t;
                    if (type == 2) {
                        RequestFactory.getInstance().getPlayUrl(mListener, new String[]{currId, "2"}, ACTION_GET_PLAY_URL);
                    } else if (type == 4) {
                        release();
                        File file = DownloadPathUtils.getDecryptedVideoFile(t.getCourseId(), t.getVideoId(), 1);
                        start(currId, 0, file.getAbsolutePath());
                    }
                }
            }
        }
    }

    private class PlayListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener {

        /**
         * Playback starts only if focus is granted; otherwise the prepared player stays silent.
         * The seek to pro comes after start, and ACTION_PLAY_DATA_CHANGED carries mPlayData under
         * "data" for listeners on the bus.
         */
        @Override
        public void onPrepared(IMediaPlayer mp) {
            int result = mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.start();
                curr = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mOnAudioEvent != null) {
                    mOnAudioEvent.onAudioEvent(EVENT_PLAY_START, mediaPlayer.getDuration());
                }
                if (pro > 0) {
                    mediaPlayer.seekTo((int) pro);
                }
                Intent mIntent = new Intent("ACTION_PLAY_DATA_CHANGED");
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("data", mPlayData);
                mIntent.putExtras(mBundle);
                RxBus.getDefault().post(mIntent);
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            Intent mIntent = new Intent("ACTION_PLAY_DISMISS");
            release();
            if (mOnAudioEvent != null) {
                mOnAudioEvent.onAudioEvent(EVENT_PLAY_STOP, null);
            }
            if (type == 2) {
                if (!isAllowPlay) {
                    ToastUtils.toastShort(getResources().getString(R.string.play_limit));
                    RxBus.getDefault().post(mIntent);
                } else {
                    if (getIndex() != list.size() - 1) {
                        nextAudio();
                    } else {
                        RxBus.getDefault().post(mIntent);
                    }
                }
            } else if (type == 4) {
                if (getIndex() != list.size() - 1) {
                    nextAudio();
                } else {
                    RxBus.getDefault().post(mIntent);
                }
            } else if (type == 3) {
                RxBus.getDefault().post(mIntent);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    }

    private class CallBackListener extends SimpleRequestListener implements AudioManager.OnAudioFocusChangeListener {


        /**
         * Both a transient and a full loss call stop, which pauses a playing player but releases a
         * paused one. A duck saves the volume and mutes the stream, and a gain restores a saved
         * volume above 0 before calling resume.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                LogUtils.myLog("AUDIOFOCUS_LOSS_TRANSIENT");
                stop();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                LogUtils.myLog("重新获取音频焦点，恢复原来的音量并恢复播放");
                if (curr > 0) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curr, 0);
                }
                resume();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                LogUtils.myLog("被其他音视频打断(QQ音乐等)，暂停");
                stop();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                LogUtils.myLog("被短音效打断(系统提示音等)，音量降为0");
                curr = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            super.onSuccess(response, headers, url, actionId);
            switch (actionId) {
                case ACTION_GET_PLAY_URL:
                    PlayUrlContent mUrlContent = GsonUtils.getInstance().handleResult(response, PlayUrlContent.class);
                    if (mUrlContent != null && mUrlContent.getVideo_info() != null) {
                        VideoOos mOos = mUrlContent.getVideo_info();
                        if (mOos.getUrl() != null && !TextUtils.isEmpty(mOos.getUrl())) {
                            // After release the player is null, so start with the unchanged currId
                            // takes the startPlay branch and loads the new URL from 0.
                            release();
                            start(currId, 0, mOos.getUrl());
                        }
                    }
                    break;
                // Only a positive interval is used. A cancelled java.util.Timer cannot take new
                // tasks, so a new Timer is built. For an interval of 10, ticks then run every
                // 10000 ms; a timer already cleared by onDestroy is not recreated.
                case ACTION_GET_LOOP_TIME:
                    LoopIntervalContent mLoopIntervalContent = GsonUtils.getInstance().handleResult(response, LoopIntervalContent.class);
                    if (mLoopIntervalContent != null && mLoopIntervalContent.getLoop_intervals() != null) {
                        LoopInterval mLoopInterval = mLoopIntervalContent.getLoop_intervals();
                        if (mLoopInterval.getQuestion_loop_interval() > 0) {
                            loopTime = mLoopInterval.getQuestion_loop_interval();
                            if (loopTimer != null) {
                                loopTimer.cancel();
                                loopTimer = new Timer();
                                loopTimer.schedule(new LoopTimeTask(), loopTime * 1000, loopTime * 1000);
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            super.onError(errorMsg, url, actionId);
        }

    }

    /**
     * Posts ACTION_SHOW on the bus so a subscriber can display the audio bar.
     */
    private void showAudioBar() {
        Intent mIntent = new Intent("ACTION_SHOW");
        RxBus.getDefault().post(mIntent);
    }

    /**
     * Runs on the Timer's background thread. It first stores whether audio is playing in the
     * application object, where isStrongExist later reads it, then reports and saves progress.
     */
    private class LoopTimeTask extends TimerTask {

        @Override
        public void run() {
            ((TinkerApplicationProxy) ApplicationContextHolder.getInstance().getAgent()).setShouldShowPlayNotification(isPlaying());
            sendLoop();
            saveLocalPro();
        }
    }


    /**
     * Skipped for type 4, when no data is set, or when nothing plays. The audio code is "1" for
     * type 2, "2" for type 3 and null otherwise. Progress is sent in whole seconds, and isPlaying
     * is read again for the pause flag, so a pause between the two checks sends "1".
     */
    private void sendLoop() {
        if (mPlayData != null && type != 4 && isPlaying()) {
            String courseId = mPlayData.getCourseId();
            String videoId = mPlayData.getVideoId();
            String foreground;
            if (isFront) {
                foreground = "1";
            } else {
                foreground = "0";
            }
            String audio = null;
            if (type == 2) {
                audio = "1";
            } else if (type == 3) {
                audio = "2";
            }
            int watchProgress = getCurrentPosition() / 1000;
            String isPause;
            if (isPlaying()) {
                isPause = "0";
            } else {
                isPause = "1";
            }
            RequestFactory.getInstance().playLoop(mListener, new String[]{courseId, foreground, audio, "1", videoId,
                    String.valueOf(watchProgress), "", "", "", NetUtils.getNetworkTypeName(), isPause, ""}, ACTION_LOOP);
        }
    }


    /**
     * Event type 1 removes the foreground notification and type 2 tries to show it; other types
     * are ignored.
     */
    private class ActivityLifecycleReceiver extends EventReceiver<ActivityLifecycleEvent> {

        @Override
        public void onReceive(ActivityLifecycleEvent activityLifecycleEvent) {
            if (activityLifecycleEvent.getType() == 1) {
                dismissNotification();
            } else if (activityLifecycleEvent.getType() == 2) {
                showNotification(activityLifecycleEvent);
            }
        }
    }

    private class AudioEventReceiver extends EventReceiver<Intent> {

        /**
         * STOP_PLAY releases the player without saving progress first.
         */
        @Override
        public void onReceive(Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case STOP_PLAY:
                        release();
                        break;
                    case CHANGE_ALLOW_PLAY:
                        setAllowPlay(intent);
                        break;
                }
            }
        }
    }


    /**
     * Reads the flag written by the last timer tick, so it can lag the real playing state by up to
     * loopTime seconds.
     */
    private boolean isStrongExist() {
        TinkerApplicationProxy eltalixApp = (TinkerApplicationProxy) ApplicationContextHolder.getInstance().getAgent();
        return eltalixApp.isShouldShowPlayNotification();
    }

    /**
     * 用户手机回到桌面 未回到app位于前台
     * 提供播放悬浮操作
     * @param event
     */
    private void showNotification(ActivityLifecycleEvent event) {
        Activity activity = ActivityLifeCycleHelper.getRecentlyResumeAct();
        ComponentName componentName = activity != null ? activity.getComponentName() : null;
        // The notification is shown only if the last timer tick saw playback and an activity was
        // resumed last (its component opens again from the notification).
        if (isStrongExist() && componentName != null) {
            // The foreground notification is started only when the factory already holds notice
            // data; otherwise nothing is shown.
            if (HDNotificationFactory.getNoticeData() != null) {
                startForeground(998898, HDNotificationFactory.createPlayNotification(this,componentName));
            }
        }
    }

    /**
     * Leaves foreground state and removes the notification, so showNotification has to run again
     * to bring it back.
     */
    private void dismissNotification() {
        stopForeground(true);
    }

    /**
     * Only types 2 and 4 keep local progress. The course's row is updated when one exists, else a
     * new row is added, with the position in whole seconds.
     */
    private void saveLocalPro() {
        if (type == 2 || type == 4) {
            if (mPlayData != null) {
                if (CourseProgressHelper.haveData(mPlayData.getCourseId())) {
                    CourseProgressHelper.updateByCourseId(mPlayData.getCourseId(), mPlayData.getVideoId(), getCurrentPosition() / 1000);
                } else {
                    CourseProgressHelper.add(mPlayData.getCourseId(), mPlayData.getVideoId(), getCurrentPosition() / 1000);
                }
            }
        }
    }

    /**
     * Unlike the public setAllowPlay(boolean), this changes the course's allow_play value, not
     * isAllowPlay. getInt gives 0 when the extras lack the key, and nothing happens without a
     * course detail or extras.
     */
    private void setAllowPlay(Intent intent) {
        if (mCourseDetail != null) {
            if (intent.getExtras() != null)
                mCourseDetail.getCourse_meta().setAllow_play(intent.getExtras().getInt("allow_play"));
        }
    }

}
