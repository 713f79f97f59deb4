/*
 * Runs a heartbeat loop for the room on the activity's main handler. Each successful response sets
 * the interval before the next request, and a new request is scheduled after every success or
 * failure. The loop is set up in the constructor but sends nothing until startOnlineLoop sets
 * running; while stopped or offline it checks again every 4 seconds. It ends for good when the
 * server sends an interval below 1, when the activity is finishing or destroyed, or when no
 * request can be built. Subclasses can override createHeartbeatRequest, initHeartbeatApi and
 * onLoopResult.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.app.Activity;
import android.os.Handler;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserLooperResult;

import io.reactivex.Flowable;

public class OnlineStateLoopHelper {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    protected final String tag = this.getClass().getSimpleName();
    private boolean running;

    /**
     * Seconds between requests; starts at 3 and is replaced by each successful response.
     */
    private int intervalSeconds = 3;
    protected int roomId;
    protected DiscussRoomActivity activity;
    protected Handler handler;
    private CallBackBinder<UserLooperResult> loopCallback;
    protected TRTCApiService apiService;


    /**
     * Reads the API service, room id and handler from fields of the activity, so those must be set
     * before this helper is built.
     */
    public OnlineStateLoopHelper(DiscussRoomActivity activity) {

        this.activity = activity;
        this.apiService = activity.mTrtcApiService;
        this.roomId = activity.mContextId;
        this.handler = activity.mMainHandler;

        // Runs from the constructor, before any subclass constructor body, so an override cannot
        // rely on subclass fields.
        initHeartbeatApi();
        // A send time of 0 makes the first computed delay negative, so the first request waits the
        // 2-second minimum.
        scheduleHeartbeat(0);
    }

    private boolean isLoopActive() {
        return NetUtils.isNetworkConnected() && running;
    }

    private String getRoomIdText() {
        return String.valueOf(roomId);
    }

    private void logDebug(String msg) {
        if (Config.IS_DEV_DEVICE) {
            KLog.logText(tag, msg);
        }
    }

    private void retryLoop(int preSeconds) {
        scheduleHeartbeat(preSeconds);
    }

    private void runHeartbeat() {
        sendHeartbeatRequest();
    }

    private void scheduleHeartbeat(int preSeconds) {
        if (!isLoopActive()) {
            logDebug("stop heart wait....");
            // Keeps checking every 4 seconds with the same send time instead of ending, so calling
            // startOnlineLoop or reconnecting resumes the loop.
            handler.postDelayed(() -> retryLoop(preSeconds), 4000);
            return;
        }
        if (intervalSeconds < 1) {
            logDebug("DiscussRoom，startOnlineLoop 小于1秒,不再继续进行轮询请求");
            return;
        }

        // Example: with interval 3, a request sent at second 100 and answered at 101 gives delay =
        // 3 - (101 - 100) = 2. A 10-second interval with a 4-second round trip waits 6.
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);
        int delay = intervalSeconds - (nowSeconds - preSeconds);
        // 延迟时间最少2秒
        if (delay < 2) {
            delay = 2;
        }

        logDebug("heart request delay time:" + delay);
        handler.postDelayed(() -> runHeartbeat(), delay * 1000);
    }


    private void sendHeartbeatRequest() {
        if (loopCallback == null) {
            this.loopCallback = new LoopResultCallback();
        }

        Flowable<HttpResult<UserLooperResult>> requestItem = createHeartbeatRequest();
        if (requestItem == null) {
            return;
        }

        // A finishing or destroyed activity gets no request, and because nothing else reschedules,
        // the loop ends here.
        if (activity != null && !activity.isFinishing() && !((Activity) activity).isDestroyed()) {

            // The send time in seconds goes in as the request tag and comes back as the callback's
            // first argument. scheduleHeartbeat uses it to subtract the time already spent.
            int requestTime = (int) (System.currentTimeMillis() / 1000);
            logDebug("heart request send time" + requestTime);

            // The binder returned here replaces the field and is reused for the next request.
            loopCallback = loopCallback.bindLifeCycleWithActivity(activity);
            HttpRxCom.subscribeWithErrorCode(
                    requestItem,
                    loopCallback,
                    requestTime
            );
        }

    }

    protected Flowable<HttpResult<UserLooperResult>> createHeartbeatRequest() {
        if (apiService == null) {
            return null;
        } else {
            return apiService.heartbeat(roomId);
        }
    }

    protected void initHeartbeatApi() {
        HttpRestManager.getInstance().setLogTag("discuss/heartbeat");
    }

    public void startOnlineLoop() {
        this.running = true;
        logDebug("DiscussRoom startOnlineLoop ");
    }

    public void stopOnlineLoop() {
        this.running = false;
        logDebug("DiscussRoom stopOnlineLoop ");
    }


    /**
     * Hook for subclasses, called with each successful result before the interval is updated; it
     * does nothing here.
     */
    protected void onLoopResult(UserLooperResult data) {
    }

    private class LoopResultCallback extends CallBackBinder<UserLooperResult> {
        @Override
        public void onSuccess(int requestTime, UserLooperResult result) {
            onLoopResult(result);
            // A server interval below 1 makes the next scheduleHeartbeat return without posting
            // anything, which ends the loop.
            intervalSeconds = result.getInterval();
            scheduleHeartbeat(requestTime);
        }

        @Override
        public void onFail(int requestTime, Throwable throwable) {

            ExceptionMsgLogUtils.logApiError(
                    throwable,
                    getRoomIdText(),
                    103,
                    OnlineStateLoopHelper.this.getClass().getSimpleName()
            );
            // A failure keeps the current interval and still schedules the next request.
            scheduleHeartbeat(requestTime);
        }

    }


}
