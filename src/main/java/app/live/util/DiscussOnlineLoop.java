/*
 * Keeps a room heartbeat going while a DiscussRoomActivity is open, posting every step on the
 * activity's main handler. The constructor copies the API service, room id and handler from the
 * activity and starts scheduling at once, but requests are sent only after startOnlineLoop sets
 * running; until then, and whenever the device is offline, scheduleHeartbeat re-checks every 4
 * seconds. Each tick sends one request through HttpResultMerger, and the callback, on success or
 * failure, schedules the next tick using the interval from the latest result. Subclasses can
 * replace the request, the route token and the handling of each result.
 */
package app.live.util;

import android.app.Activity;
import android.os.Handler;

import app.common.NetworkUtils;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

import com.eltalix.connect.HttpResult;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserLooperResult;

import io.reactivex.Flowable;

/**
 * 讨论课room在线轮询
 *
 */
public class DiscussOnlineLoop {
    // TAG
    protected final String tag = getClass().getSimpleName();

    protected DiscussRoomActivity activity;
    protected TRTCApiService api;
    protected int roomId;
    protected Handler handler;
    // 轮询间隔时间
    private int intervalSeconds = 3;
    // 是否正在轮询
    private boolean running;
    // 心跳回调
    private HttpCallback<UserLooperResult> heartbeatCallback;

    public DiscussOnlineLoop(DiscussRoomActivity discussRoomActivity) {
        this.activity= discussRoomActivity;
        this.api = activity.mTrtcApiService;
        this.roomId = activity.mContextId;
        this.handler = activity.mMainHandler;
        this.registerRoute();
        scheduleHeartbeat(0);
    }

    private boolean isOnlineLoopActive(){
        return  NetworkUtils.isNetworkConnected() && running;
    }

    private String getRoomIdString(){
      return String.valueOf(roomId);
    }

    private void logDebug(String message) {
        if (Config.IS_DEV_DEVICE) {
            KLog.logVerboseFormat(tag, message);
        }
    }

    private class HeartbeatCallback extends HttpCallback<UserLooperResult> {
        @Override
        public void onSuccess(int requestTime, UserLooperResult userLooperResult) {
            onLooperResult(userLooperResult);
            // A returned interval below 1, e.g. 0, makes the next active scheduleHeartbeat return
            // without posting anything, so this loop ends for good.
            intervalSeconds = userLooperResult.getInterval();
            scheduleHeartbeat(requestTime);
        }

        @Override
        public void onFail(int requestTime, Throwable throwable) {
            // Failures are reported under request code 103 and the runtime class name, so a
            // subclass reports under its own name; the loop still continues.
            ApiErrorReporter.reportApiError(throwable, getRoomIdString(), 103, DiscussOnlineLoop.this.getClass().getSimpleName());
            scheduleHeartbeat(requestTime);
        }
    }
    private void resumeLoop(int requestTime ){
        scheduleHeartbeat(requestTime);
    }

    private void onTick(){
        sendHeartbeat();
    }

    private void scheduleHeartbeat(int requestTime) {
        // While offline or stopped, this keeps rechecking every 4 s until the activity is
        // finishing or destroyed.
        if (!isOnlineLoopActive()) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            logDebug( "stop heart wait....");
            // 4s后继续判断是否结束轮训
            handler.postDelayed(() -> resumeLoop(requestTime), 4000);
            return;
        }
        if (intervalSeconds < 1){
            logDebug("DiscussRoom，startOnlineLoop 小于1秒,不再继续进行轮询请求");
            return;
        }
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int allTime = currentTime - requestTime;
        // requestTime is read as epoch seconds, like the lastTime that sendHeartbeat hands to
        // HttpResultMerger. For example, with an interval of 30, a request sent at second 1000 and
        // handled at 1003 gives allTime 3 and remainTime 27, so ticks stay about 30 s apart.
        int remainTime = intervalSeconds - allTime;
        // 防止负数和请求时间超出计时范围
        if (remainTime < 2) {
            remainTime  = 2;
        }
        logDebug( "heart request delay time:" + remainTime);
        // 开始轮询任务
        handler.postDelayed(() -> onTick(), remainTime * 1000);
    }

    private void sendHeartbeat() {
        if (heartbeatCallback == null) {
            heartbeatCallback = new HeartbeatCallback();
        }
        Flowable<HttpResult<UserLooperResult>> request = createHeartbeatRequest();
        // A null request (no API service) or a finishing activity sends nothing and schedules
        // nothing, so the loop stops here.
        if (request == null) {
            return;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            int lastTime = (int) (System.currentTimeMillis()/ 1000);
            logDebug( "heart request send time" + lastTime);
            // One callback instance is reused for every tick and is rebound to the activity's
            // lifecycle before each send.
            heartbeatCallback = heartbeatCallback.bindLifeCycle(activity);
            HttpResultMerger.subscribe(request,
                    heartbeatCallback,
                    lastTime);
        }
    }

    protected Flowable<HttpResult<UserLooperResult>> createHeartbeatRequest(){
        if (api != null){
            return api.heartbeat(roomId);
        }
        return null;
    }
    protected void onLooperResult(UserLooperResult userLooperResult){}

    protected void registerRoute(){
        // 设置路由
        HttpRestManager.getInstance().setToken("discuss/heartbeat");
    }

    /**
     * 开始进行在线时长计时
     */
    public void startOnlineLoop() {
        running = true;
        logDebug( "DiscussRoom startOnlineLoop ");
    }

    /**
     * 停止在线时长计时
     */
    public void stopOnlineLoop() {
        running = false;
        logDebug( "DiscussRoom stopOnlineLoop ");
    }
}
