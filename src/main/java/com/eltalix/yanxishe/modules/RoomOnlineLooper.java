/*
 * Keeps a user marked online in a room by sending heartbeat requests in a loop on a Handler. start
 * prepares a lifecycle-bound callback and schedules the first tick, and each tick sends one
 * heartbeat. Each reply, whether success or failure, schedules the next tick counted from when
 * that request was sent. The server reply sets intervalSeconds, which the outer and inner classes
 * share. Either stop or an interval below one second ends the loop.
 */
package com.eltalix.yanxishe.modules;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.entity.LooperResult;
import com.eltalix.yanxishe.messagelib.IMessageApiService;

/**
 * 房间在线心跳轮询
 */

public class RoomOnlineLooper {

    private CallBackBinder<LooperResult> callback;
    private Handler handler;
    private String roomId;
    private Object host;
    private boolean isSsLive;
    private int type;
    private IMessageApiService messageApi;

    /** 单位, 秒 */
    private long intervalSeconds = 3;

    public RoomOnlineLooper(Object host, Handler handler, int type, String roomId) {
        this.host = host;
        this.handler = handler;
        this.roomId = roomId;
        this.type = type;
        messageApi = HttpRestManager.getInstance().createService(IMessageApiService.class);
    }

    private void onTick() {
        sendHeartbeat();
    }

    /**
     * required is the time the request was sent. With a 3-second interval and a reply after 400
     * ms, the next tick waits 3000 - 400 = 2600 ms. A reply after 2800 ms gives 200, which is
     * raised to 500.
     */
    private void scheduleNext(long required) {
        //间隔小于1秒时停止轮询
        if (intervalSeconds < 1) {
            return;
        }

        //扣除请求耗时，间隔至少500毫秒
        long realDelay = System.currentTimeMillis() - required;
        long mills = intervalSeconds * 1000 - realDelay;
        if (mills < 500) {
            mills = 500;
        }

        if (handler == null) {
            return;
        }

        handler.postDelayed(this::onTick, mills);
    }

    private void sendHeartbeat() {
        // After stop() clears the callback, any tick still queued ends here without sending.
        if (callback == null) {
            return;
        }

        long requestTime = System.currentTimeMillis();
        ((LooperCallback) callback).setRequestTime(requestTime);

        // isSsLive picks the endpoint. The last argument is 0 when the app is in the background
        // and 1 otherwise.
        HttpRxCom.subscribeWithCallback(isSsLive
                ? messageApi.heartbeat(roomId, ActivityLifeCycleHelper.isBackground() ? 0 : 1)
                : messageApi.commonHeartbeat(type, roomId, ActivityLifeCycleHelper.isBackground() ? 0 : 1), callback);
    }

    public void setSsLive(boolean ssLive) {
        isSsLive = ssLive;
    }

    public void start() {
        HttpRestManager.getInstance().setLogTag("sslive/heartbeat");
        HttpRestManager.getInstance().setLogTag("discuss/heartbeat");

        //准备回调对象
        if (callback == null) {
            callback = new LooperCallback();

            if (host instanceof FragmentActivity) {
                callback = callback.bindLifeCycle((FragmentActivity) host);
            }

            if (host instanceof Fragment) {
                callback = callback.bindLifeCycle((Fragment) host);
            }
        }
        // With required at 0, the elapsed time is the whole epoch time, so mills is clamped and
        // the first heartbeat goes out 500 ms after start.
        scheduleNext(0);
    }

    public void stop() {
        callback = null;
        // A zero interval makes scheduleNext stop rescheduling.
        intervalSeconds = 0;
    }

    private class LooperCallback extends CallBackBinder<LooperResult> {

        long requestTime = 0;

        public LooperCallback() {
        }

        @Override
        public void onSuccess(int code, LooperResult l) {
            // The server sets the next interval; a value below 1 ends polling.
            intervalSeconds = l.getInterval();

            //后台控制的间隔
            scheduleNext(requestTime);
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // A failure keeps the previous interval and schedules a retry.
            scheduleNext(requestTime);
        }
    }
}
