/*
 * Polls the server on a fixed interval for a device-conflict check while a user id is stored, and
 * broadcasts any conflict tip it receives. A client binds through MyBinder and calls start to
 * schedule or reschedule the Timer. Each tick runs sendLoop on the Timer's own thread, and
 * responses come back to onSuccess, which parses them and fires AppBroadcasts.onDeviceSafe.
 */
package com.eltalix.yanxishe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.content.DeviceSafeContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.GsonUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备在线
 */
public class DeviceSafeService extends Service implements RequestListener {
    /** 获取设备在线安全时间 **/
    private static final int ACTION_DEVICE_SAFE = 1;

    private Timer mTimer;

    //时间单位：秒
    private int loopTime;

    public void start(int loopTime) {
        this.loopTime = loopTime;
        // Cancelling the previous Timer keeps a single repeating task alive when start is called
        // again.
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        // loopTime is in seconds, so 30 gives a first request after 30000 ms and then one every
        // 30000 ms; a value of 0 or less makes schedule throw IllegalArgumentException.
        mTimer.schedule(new DeviceSafeTask(), loopTime * 1000, loopTime * 1000);
    }

    @Override
    public void onDestroy() {
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequest() {

    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        switch (actionId) {
            case ACTION_DEVICE_SAFE:
                DeviceSafeContent mDeviceSafeContent = GsonUtils.getInstance().handleResult(response, DeviceSafeContent.class, false, true);
                // Only a non-empty conflict tip is broadcast, under the Bundle key "tip"; a failed
                // parse or an empty tip sends nothing.
                if(mDeviceSafeContent != null && mDeviceSafeContent.getConflict_tips() != null && !TextUtils.isEmpty(mDeviceSafeContent.getConflict_tips())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tip", mDeviceSafeContent.getConflict_tips());
                    AppBroadcasts.onDeviceSafe(mBundle);
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

    }

    private void sendLoop() {
        // Runs on the Timer thread; the request is skipped while no user id is stored or loopTime
        // is 0.
        if(!TextUtils.isEmpty(EltaLixSP.getInstance().getUserid(this)) && loopTime != 0) {
            RequestFactory.getInstance().getDeviceSafe(this, ACTION_DEVICE_SAFE);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public DeviceSafeService getService() {
            return DeviceSafeService.this;
        }
    }

    private class DeviceSafeTask extends TimerTask {
        @Override
        public void run() {
            sendLoop();
        }
    }
}
