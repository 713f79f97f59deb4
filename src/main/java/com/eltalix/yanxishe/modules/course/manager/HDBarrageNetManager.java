/*
 * Loads time-windowed barrage batches for a replay video in step with playback. Course id, video
 * id and duration in seconds must be set first. A resume with the position in milliseconds then
 * either loads the window covering that second at once or schedules a load of the next window
 * shortly before the loaded one ends, with VideoLine tracking which ranges are loaded. Every load
 * goes through a Handler as message 1, so only one is queued at a time. Each accepted response is
 * recorded in VideoLine and handed to HDBarrageManager, and the chain keeps scheduling itself
 * until the video's end.
 */
package com.eltalix.yanxishe.modules.course.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.api.IBarrageRequestApi;
import com.eltalix.yanxishe.modules.course.entity.IntervalBarrage;
import com.eltalix.yanxishe.modules.course.entity.VideoLine;
import com.eltalix.yanxishe.modules.course.entity.post.BarrageRequestBean;

public class HDBarrageNetManager implements HDBarrageManager.OnBarrageStatusChangedListener, Handler.Callback {
    private volatile String courseId;
    private volatile String videoId;
    /**
     * Video length in seconds; while it is -1, every load check fails.
     */
    private long videoDuration = -1;

    /**
     * The time ranges already loaded; clear2 empties it.
     */
    private VideoLine videoLine;
    private IBarrageRequestApi api;
    private static volatile HDBarrageNetManager instance;
    /**
     * When 1, resume and pause neither schedule nor cancel time-based loads, apart from the cancel
     * at the start of onResume2.
     */
    private int loadMode;

    /**
     * Created with this as its callback and no Looper, so it binds to the Looper of the thread
     * that first calls getInstance, and that thread must have one.
     */
    private Handler handler;

    private HDBarrageNetManager() {
        api = HttpRestManager.getInstance().createService(IBarrageRequestApi.class);
        // Registers for pause and resume dispatch as soon as the singleton is created.
        HDBarrageManager.getInstance().addStatusListener(this);
        handler = new Handler(this);
        videoLine = new VideoLine();
    }

    public static HDBarrageNetManager getInstance() {
        if (instance == null) {
            synchronized (HDBarrageNetManager.class) {
                if (instance == null) {
                    instance = new HDBarrageNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gives the wait in seconds. On a boundary it uses getFirstDuration; otherwise it takes the
     * remaining time minus 10, floored at 0. For example, 25 seconds left gives 15, and 7 left
     * gives 0, so the load starts at once.
     */
    private long getLoadDelay(int currentTime) {
        long delay;
        if (videoLine.hasBoundaryAt(currentTime)) {
            delay = videoLine.getFirstDuration();
        } else {
            long delta = 10;
            delay = videoLine.getRemainingTime(currentTime) - delta;
            delay = delay > 0 ? delay : 0;
        }
        return delay;
    }

    /**
     * True only for a position inside the video whose loaded range, per getEndTime, also ends
     * before the video does; with a duration of 600, a range ending at 600 stops the chain.
     */
    private boolean canLoadNext(int currentTime) {
        //数据已经加载到最后则不再加载
        return currentTime >= 0 && currentTime < videoDuration && videoLine.getEndTime(currentTime) < videoDuration;
    }

    private boolean isPositionUnloaded(int currentTime) {
        return !videoLine.containsTime(currentTime);
    }

    private void sendLoadMessage(int currentTime) {
        if (currentTime < 0 || currentTime >= videoDuration) {
            return;
        }
        // Message 1 carries the position in seconds, boxed as an Integer, and queued copies are
        // removed first so only the newest load stays pending.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = currentTime;
        handler.removeMessages(1);
        handler.sendMessage(msg);
    }

    private void sendDelayedLoadMessage(int currentTime) {
        KLog.d("HDBarrageNetManager", "loadNextIntervalBarrageWithDelay() called with: position = [" + currentTime + "]");

        if (currentTime < 0 || currentTime >= videoDuration) {
            return;
        }

        // getLoadDelay returns seconds, so the value is scaled to milliseconds for the Handler.
        long delay = getLoadDelay(currentTime) * 1000L;

        KLog.d("HDBarrageNetManager", "loadNextIntervalBarrageWithDelay: reachEndTimeRange == " + videoLine.getRemainingTime(currentTime) + ",delayTime = " + delay);
        Message msg = Message.obtain();
        msg.what = 1;
        // This targets the end of the loaded range rather than the current position, so it fetches
        // the following window.
        msg.obj = videoLine.getEndTime(currentTime);
        handler.removeMessages(1);
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResume2(long currentTime) {
        // Any pending load is cancelled even when load mode is 1, because this comes before that
        // check.
        handler.removeMessages(1);

        // 加载模式为1时不按时间加载弹幕
        if (loadMode == 1) {
            return;
        }

        // currentTime is in milliseconds while videoDuration is in seconds, which is why the
        // duration is multiplied by 1000L.
        if (currentTime < 0 || currentTime >= videoDuration * 1000L || videoDuration <= 0 || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(videoId)) {
            KLog.d("HDBarrageNetManager", "onResume: attribute error");
            return;
        }
        // Truncated to whole seconds; for example, 65999 ms becomes 65.
        int currentTimeToInt = (int) (currentTime / 1000L);

        // A position outside every loaded range is loaded at once; otherwise the next range is
        // scheduled, if one remains.
        if (isPositionUnloaded(currentTimeToInt)) {
            KLog.d("HDBarrageNetManager", "onResume: need load current interval barrage");
            sendLoadMessage(currentTimeToInt);
            return;
        }
        if (canLoadNext(currentTimeToInt)) {
            KLog.d("HDBarrageNetManager", "onResume: need load next interval barrage with delay");
            sendDelayedLoadMessage(currentTimeToInt);
            return;
        }
        KLog.d("HDBarrageNetManager", "onResume: do not need load interval barrage");

    }

    /**
     * Resets everything for a new video, so ranges loaded for an earlier video are not taken as
     * loaded for the next one.
     */
    public void clear2() {
        KLog.d("HDBarrageNetManager", "clear() called");

        videoLine.clearIntervals();

        handler.removeMessages(1);

        courseId = null;
        videoId = null;
        videoDuration = -1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        KLog.d("HDBarrageNetManager", "handleMessage() called with: msg = [" + msg + "]");
        if (msg.what == 1) {
            // The load uses the ids current when the message is handled, not those current when it
            // was scheduled.
            int time = (Integer) msg.obj;
            loadIntervalBarrage(time, courseId, videoId);
        }

        // Returning false also lets the Handler run its own handleMessage.
        return false;
    }

    public void loadIntervalBarrage(int currentTime, String courseId, String videoId) {
        // 三个参数需要有值，而且有效
        if (currentTime < 0 || currentTime >= videoDuration || videoDuration <= 0 || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(videoId)) {
            KLog.d("HDBarrageNetManager", "getIntervalBarrage: attribute error");
            return;
        }

        // When the position is already covered, no request is made; only the following window is
        // scheduled, if one remains.
        if (videoLine.containsTime(currentTime)) {
            KLog.d("HDBarrageNetManager", "getIntervalBarrage: already has interval included this position");

            if (canLoadNext(currentTime)) {
                sendDelayedLoadMessage(currentTime);
            }

            return;
        }

        CallBackBinder<IntervalBarrage> callBack = new CallBackBinder<IntervalBarrage>() {
            @Override
            public void onSuccess(int code, IntervalBarrage intervalBullet) {
                //课程或视频已切换时丢弃结果
                if (!courseId.equals(HDBarrageNetManager.this.courseId) || !videoId.equals(HDBarrageNetManager.this.videoId)) {
                    return;
                }

                if (intervalBullet == null) {
                    return;
                }
                // Empty or inverted ranges are dropped, so VideoLine only receives ranges whose
                // start is before their end.
                if (intervalBullet.getStart_time() >= intervalBullet.getEnd_time()) {
                    return;
                }

                videoLine.addInterval(intervalBullet.getStart_time(), intervalBullet.getEnd_time());
                // 这里已经添加到弹幕管理者里面来了
                HDBarrageManager.getInstance().addIntervalBarrage(intervalBullet);

                // The chain continues from the position this request was made for.
                if (canLoadNext(currentTime)) {
                    sendDelayedLoadMessage(currentTime);
                }
            }

            @Override
            public void onFail(int i, Throwable throwable) {

                KLog.d("HDBarrageNetManager", "onFail() called with: i = [" + i + "], throwable = [" + throwable + "]");

            }
        };
        // Only the position in seconds and the two ids are sent with the request.
        HttpRxCom.subscribeWithCallback(api.getDmList(currentTime, courseId, videoId), callBack);
    }

    public void pauseBarrage() {
        onPause();
    }

    @Override
    public void onPause() {
        // In load mode 1, a pause leaves any queued load in place.
        if (loadMode == 1) {
            return;
        }
        handler.removeMessages(1);
    }

    public void sendBarrage(String courseId, String videoId, String colorHex, String content, float current) {
        // A position of -1 is rejected along with any empty string.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(videoId) || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(colorHex) || current == -1) {
            KLog.d("HDBarrageNetManager", "onSendBarrage: some params maybe null");
            return;
        }

        BarrageRequestBean bean = new BarrageRequestBean(content, courseId, videoId, current);
        CallBackBinder<EmptNetData> callBack = new CallBackBinder<EmptNetData>() {

            @Override
            public void onSuccess(int i, EmptNetData baseNetData) {
                KLog.d("HDBarrageNetManager", "onSuccess() called with: i = [" + i + "], baseNetData = [" + baseNetData + "]");
            }

            @Override
            public void onFail(int i, Throwable throwable) {
                KLog.d("HDBarrageNetManager", "onFail() called with: i = [" + i + "], throwable = [" + throwable + "]");
            }
        };

        HttpRxCom.subscribeWithCallback(api.pushDmMessage(bean), callBack);
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    /**
     * These setters only store the value; they neither start a load nor clear the loaded ranges.
     */
    public void setCourseId2(String courseId) {
        KLog.d("HDBarrageNetManager", "setCourseId() called with: courseId = [" + courseId + "]");
        this.courseId = courseId;
    }

    public void setVideoDuration2(long videoDuration) {
        KLog.d("HDBarrageNetManager", "setVideoDuration() called with: videoDuration = [" + videoDuration + "]");
        this.videoDuration = videoDuration;
    }

    public void setVideoId2(String videoId) {
        KLog.d("HDBarrageNetManager", "setVideoId() called with: videoId = [" + videoId + "]");
        this.videoId = videoId;
    }

}
