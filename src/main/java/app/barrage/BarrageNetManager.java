/*
 * Fetches barrages from the server one time interval at a time while a video plays, and hands each
 * response to BarrageManager. It registers itself as a BarrageManager playback listener. onResume
 * then decides whether to load the interval around the play position now or to schedule the next
 * interval ahead of time, and onPause cancels pending work. Loads travel as message 1 on a
 * Handler, carrying a start second; handleMessage turns that into loadIntervalBarrage with the
 * current course and video ids. intervalCache records which intervals are already loaded.
 * courseId, videoId and videoDuration must be set through the setters before anything loads, and
 * clear resets them.
 */
package app.barrage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.api.IBarrageRequestApi;
import com.eltalix.yanxishe.modules.course.entity.IntervalBarrage;
import com.eltalix.yanxishe.modules.course.entity.IntervalList;
import com.eltalix.yanxishe.modules.course.entity.post.BarrageRequestBean;

public class BarrageNetManager implements BarrageManager.PlaybackListener, Handler.Callback {

    private volatile static BarrageNetManager instance;

    private IBarrageRequestApi barrageService;
    private IntervalList intervalCache;
    private Handler handler;
    /**
     * Video length in seconds; the value -1, set at start and by clear, blocks every load because
     * each entry point requires a positive duration.
     */
    private long videoDuration = -1;
    /**
     * Volatile; a response is applied only if these still equal the ids it was requested with.
     */
    private volatile String courseId;
    private volatile String videoId;
    /**
     * While this equals 1, onResume returns right after clearing pending loads, and onPause leaves
     * pending loads in place.
     */
    private int playState;

    private BarrageNetManager() {
        barrageService = HttpRestManager.getInstance().createService(IBarrageRequestApi.class);
        BarrageManager.getInstance().addListener(this);
        // new Handler(this) binds to the Looper of the thread that first calls getInstance and
        // routes messages to handleMessage below.
        handler = new Handler(this);
        intervalCache = new IntervalList();
    }

    public static BarrageNetManager getInstance() {
        if (instance == null) {
            synchronized (BarrageNetManager.class) {
                if (instance == null) {
                    instance = new BarrageNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delay in seconds before fetching the next interval. It is the cache's first duration when
     * hasEndpoint is true; otherwise it is the remaining time minus a 10-second lead, floored at
     * zero. With 25 seconds left the load waits 15 seconds; with 8 left it goes at once.
     */
    private long computeLoadDelay(int currentTime) {
        if (intervalCache.hasEndpoint(currentTime)) {
            return intervalCache.getFirstDuration();
        } else {
            return intervalCache.getRemainingTime(currentTime) - 10 > 0 ? intervalCache.getRemainingTime(currentTime) - 10 : 0;
        }
    }

    /**
     * True when the position is inside the video and the end of its cached interval is still
     * before the video end, so a later interval remains to fetch.
     */
    private boolean shouldPreload(int currentTime) {
        return currentTime >= 0 && currentTime < videoDuration && intervalCache.getEndTime(currentTime) < videoDuration;
    }

    private boolean needsLoad(int currentTime) {
        return !intervalCache.containsTime(currentTime);
    }

    /**
     * Removing message 1 first leaves at most one pending load, so repeated calls replace the
     * scheduled load instead of piling up.
     */
    private void loadCurrentInterval(int position) {
        if (position >= 0 && position < videoDuration) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = position;
            handler.removeMessages(1);
            handler.sendMessage(message);
        }
    }

    private void loadNextIntervalWithDelay(int currentTime) {
        DebugLog.logDebugFormat("HDBarrageNetManager", "loadNextIntervalBarrageWithDelay() called with: position = [" + currentTime + "]");
        if (currentTime >= 0 && currentTime < videoDuration) {
            long delayTime;
            Message message = Message.obtain();
            message.what = 1;
            // The next request starts at the end of the interval that holds the current position.
            message.obj = intervalCache.getEndTime(currentTime);
            // Converted to milliseconds for sendMessageDelayed.
            delayTime = computeLoadDelay(currentTime) * 1000;
            DebugLog.logDebugFormat("HDBarrageNetManager", "loadNextIntervalBarrageWithDelay: reachEndTimeRange == " + intervalCache.getRemainingTime(currentTime) + ",delayTime = " + delayTime);
            handler.removeMessages(1);
            if (delayTime > 0) {
                handler.sendMessageDelayed(message, delayTime);
            } else {
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResume(long currentTime) {
        handler.removeMessages(1);
        // The pending load is already cancelled before this check, so in state 1 nothing stays
        // scheduled after a resume.
        if (playState == 1) {
            return;
        }

        // currentTime is in milliseconds while videoDuration is in seconds, hence the factor of
        // 1000; a playhead at 65300 ms becomes position 65.
        if (currentTime < 0 || currentTime >= videoDuration * 1000 || videoDuration <= 0 || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(videoId)) {
            //异常值
            DebugLog.logDebugFormat("HDBarrageNetManager", "onResume: attribute error");
            return;
        }

        int position = (int) (currentTime / 1000);

        if (needsLoad(position)) {
            //无缓存直接读取barrage
            DebugLog.logDebugFormat("HDBarrageNetManager", "onResume: need load current interval barrage");
            loadCurrentInterval(position);
        } else if (shouldPreload(position)) {
            //预加载后序barrage
            DebugLog.logDebugFormat("HDBarrageNetManager", "onResume: need load next interval barrage with delay");
            loadNextIntervalWithDelay(position);
        } else {
            DebugLog.logDebugFormat("HDBarrageNetManager", "onResume: do not need load interval barrage");
        }
    }

    /**
     * playState is left unchanged.
     */
    public void clear() {
        DebugLog.logDebugFormat("HDBarrageNetManager", "clear() called");
        intervalCache.clear();
        handler.removeMessages(1);
        courseId = null;
        videoId = null;
        videoDuration = -1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        DebugLog.logDebugFormat("HDBarrageNetManager", "handleMessage() called with: msg = [" + msg + "]");
        if (msg.what == 1) {
            loadIntervalBarrage((Integer) msg.obj, courseId, videoId);
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    /**
     * Requests the interval containing time, in seconds. When the cache already covers it, no
     * request is made and only the preload is scheduled.
     */
    public void loadIntervalBarrage(final int time, final String slsCourseId, final String slsVideoId) {
        if (time < 0 || time >= videoDuration || videoDuration <= 0 || TextUtils.isEmpty(slsCourseId) || TextUtils.isEmpty(slsVideoId)) {
            //异常值
            DebugLog.logDebugFormat("HDBarrageNetManager", "getIntervalBarrage: attribute error");
            return;
        }
        if (intervalCache.containsTime(time)) {
            DebugLog.logDebugFormat("HDBarrageNetManager", "getIntervalBarrage: already has interval included this position");
            if (shouldPreload(time)) {
                loadNextIntervalWithDelay(time);
            }
            return;
        }

        HttpCallback<IntervalBarrage> callback = new HttpCallback<IntervalBarrage>() {

            // Failures are only logged; nothing retries until the next resume or scheduled
            // message.
            @Override
            public void onFail(int i, Throwable throwable) {
                DebugLog.logDebugFormat("HDBarrageNetManager", "onFail() called with: i = [" + i + "], throwable = [" + throwable + "]");
            }

            @Override
            public void onSuccess(int code, IntervalBarrage barrage) {
                // The ids captured at request time are compared with the current ones, so a reply
                // that arrives after the course or video changed is discarded.
                if (!slsCourseId.equals(courseId) || !slsVideoId.equals(videoId)) {
                    //旧课程或旧视频相关的弹幕，不再获取
                    return;
                }
                if (barrage == null) {
                    return;
                }
                // Empty or inverted intervals are dropped without touching the cache.
                if (barrage.getStart_time() >= barrage.getEnd_time()) {
                    return;
                }
                // The interval is cached before its barrages are dispatched, and the preload is
                // chained from the original position, so each successful load schedules the one
                // after it until the video end.
                intervalCache.addInterval(barrage.getStart_time(), barrage.getEnd_time());
                BarrageManager.getInstance().addIntervalBarrages(barrage);
                if (shouldPreload(time)) {
                    loadNextIntervalWithDelay(time);
                }
            }
        };

        HttpResultMerger.subscribeWithCallback(barrageService.getDmList(time, slsCourseId, slsVideoId), callback);
    }

    public void pause() {
        onPause();
    }

    @Override
    public void onPause() {
        // In state 1 a pause keeps the scheduled load.
        if (playState == 1) {
            return;
        }
        handler.removeMessages(1);
    }

    /**
     * Returns without sending if any id or the text is empty or time is -1; the upload result is
     * only logged.
     */
    public void sendBarrage(String slsCourseId, String sceneId, String videoId, String text, float time) {
        if (TextUtils.isEmpty(slsCourseId) || TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(videoId) || TextUtils.isEmpty(text) || time == -1) {
            DebugLog.logDebugFormat("HDBarrageNetManager", "onSendBarrage: some params maybe null");
            return;
        }
        BarrageRequestBean barrageRequestBean = new BarrageRequestBean(slsCourseId, videoId, text, time);

        HttpCallback<EmptNetData> callback = new HttpCallback<EmptNetData>() {

            @Override
            public void onFail(int i, Throwable throwable) {
                DebugLog.logDebugFormat("HDBarrageNetManager", "onFail() called with: i = [" + i + "], throwable = [" + throwable + "]");
            }

            @Override
            public void onSuccess(int i, EmptNetData baseNetData) {
                DebugLog.logDebugFormat("HDBarrageNetManager", "onSuccess() called with: i = [" + i + "], baseNetData = [" + baseNetData + "]");
            }
        };

        HttpResultMerger.subscribeWithCallback(barrageService.pushDmMessage(barrageRequestBean), callback);
    }

    public void setPlayState(int newState) {
        playState = newState;
    }

    public void setCourseId(String id) {
        DebugLog.logDebugFormat("HDBarrageNetManager", "setCourseId() called with: courseId = [" + id + "]");
        courseId = id;
    }

    /**
     * Seconds; positions are compared against it in seconds, and onResume multiplies it by 1000 to
     * compare against milliseconds.
     */
    public void setVideoDuration(long durationSec) {
        DebugLog.logDebugFormat("HDBarrageNetManager", "setVideoDuration() called with: videoDuration = [" + durationSec + "]");
        videoDuration = durationSec;
    }

    public void setVideoId(String s) {
        DebugLog.logDebugFormat("HDBarrageNetManager", "setVideoId() called with: videoId = [" + s + "]");
        videoId = s;
    }

}
