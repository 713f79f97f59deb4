/*
 * Sends a heartbeat request on a repeating timer and reschedules after each response. start()
 * creates one callback, binds it to the host's lifecycle when the host is a FragmentActivity or
 * Fragment, resets the interval to three seconds and posts the first tick. Each tick stores its
 * start time in the callback and sends one of two heartbeat calls, chosen by sslMode, passing 0
 * when the app is in the background and 1 otherwise. Success or failure then posts the next tick
 * on the handler. stop() clears the callback and zeroes the interval, so the next tick or schedule
 * ends the chain.
 */
package app.heartbeat;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.entity.LooperResult;

import api.live.LiveApi;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import callback.HttpCallback;

public class HeartbeatPoller {

    private Handler handler;
    private LiveApi heartbeatApi;
    private String sourceId;
    private int type;
    private boolean sslMode;
    private Object host;
    private HttpCallback<LooperResult> resultCallback;

    /**
     * Seconds between heartbeat starts. It begins at 3, is replaced by each successful response,
     * and is set to 0 by stop(). Any value below 1 ends polling.
     */
    private long intervalSeconds = 3;  //服务端返回的间隔时间

    public HeartbeatPoller(Object host, Handler handler, int type, String sourceId) {

        this.host = host;
        this.handler = handler;
        this.sourceId = sourceId;
        this.type = type;

        heartbeatApi = HttpRestManager.getInstance().createService(LiveApi.class);
    }

    private void tick() {
        sendHeartbeat();
    }

    /**
     * The delay is the interval minus the time the last request took, so ticks stay about
     * intervalSeconds apart from start to start. With an interval of 3 and a request of 800 ms,
     * the delay is 2200 ms. A request of 2700 ms gives 300, which is raised to 500. start() passes
     * 0, so the elapsed time is the whole current epoch time and the first delay is always clamped
     * to 500 ms.
     */
    private void scheduleNext(long lastRequestTime) {
        if (intervalSeconds < 1) {
            return;
        }

        //计算间隔为服务端设定值减去上次请求耗时
        long spent = System.currentTimeMillis() - lastRequestTime;
        long interval = 1000 * intervalSeconds - spent;
        if (interval < 500) {   //也不能小于500
            interval = 500;
        }

        if (handler == null) {
            return;
        }

        handler.postDelayed(() -> tick(), interval);
    }

    /**
     * A null callback means stop() ran, so a tick that was already posted sends nothing.
     */
    private void sendHeartbeat() {
        if (resultCallback == null) {
            return;
        }
        //将本次请求时间记录
        long lastRequestTime = System.currentTimeMillis();
        ((HeartbeatCallback) resultCallback).setLastRequestTime(lastRequestTime);
        HttpResultMerger.subscribeWithCallback(sslMode
                        ? heartbeatApi.heartbeat(sourceId,
                        ActivityLifeCycleHelper.isBackground() ? 0 : 1)
                        : heartbeatApi.commonHeartbeat(type, sourceId,
                        ActivityLifeCycleHelper.isBackground() ? 0 : 1),
                resultCallback);
    }

    /**
     * One instance serves every request. It carries the start time of the latest request so
     * scheduleNext can subtract it.
     */
    private class HeartbeatCallback extends HttpCallback<LooperResult> {

        long lastRequestTime = 0;

        @Override
        public void onSuccess(int code, LooperResult data) {
            // A server interval below 1 makes scheduleNext stop polling.
            intervalSeconds = data.getInterval();
            scheduleNext(lastRequestTime);
        }

        public void setLastRequestTime(long lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }

        @Override
        public void onFail(int code, Throwable t) {
            // A failure keeps the last interval and tries again.
            scheduleNext(lastRequestTime);
        }
    }

    public void setSslMode(boolean sslMode) {
        this.sslMode = sslMode;
    }

    public void start() {
        HttpRestManager.getInstance().setToken("sslive/heartbeat");
        HttpRestManager.getInstance().setToken("discuss/heartbeat");
        if (resultCallback == null) {
            resultCallback = new HeartbeatCallback();
            if (host instanceof FragmentActivity) {
                resultCallback = resultCallback
                        .bindLifeCycle((FragmentActivity) host);
            }
            if (host instanceof Fragment) {
                resultCallback = resultCallback
                        .bindLifeCycle((Fragment) host);
            }
        }
        // stop() sets the interval to 0, so restore the initial value before scheduling.
        intervalSeconds = 3;
        scheduleNext(0);
    }

    public void stop(){
        resultCallback = null;
        intervalSeconds = 0;
    }
}
