/*
 * Android service that polls the server through getDeviceSafe: one request runs at each start
 * command, then one every minute on an RxJava interval. Responses come back through the
 * RequestListener callbacks, tagged with the action flag passed to RequestFactory. A success whose
 * parsed content carries non-empty conflict tips is forwarded as an app broadcast with the tip in
 * a Bundle under the key "tip". The polling subscription is held in one field so a new start or
 * onDestroy can dispose it.
 */
package com.eltalix.yanxishe.modules.account;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.content.DeviceSafeContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSafeService extends Service implements RequestListener {
    /**
     * Observable.interval uses this both as initial delay and as period.
     */
    private static final int LOOPER_TIME = 1;//minutes
    /**
     * Action flag that routes the response to the matching case in onSuccess.
     */
    private static final int ACTION_DEVICE_SAFE=1;//不安全设备
    /**
     * Current polling subscription; null before the first start and after onDestroy.
     */
    private Disposable mPollDisposable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //轮训开始，立即执行
        netGo();

        // interval first fires only after one minute, so the netGo call above covers the start.
        // Each onStartCommand call replaces any earlier polling stream.
        if (mPollDisposable != null) {
            mPollDisposable.dispose();
        }
        // Ticks are produced off the main thread but observed on it, so every polled netGo runs on
        // the main thread.
        mPollDisposable = Observable.interval(LOOPER_TIME, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    netGo();
                });
        // The base Service return value decides the restart behaviour if the process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Disposing stops further ticks, so no new requests are issued after the service is
        // destroyed.
        if (mPollDisposable != null) {
            mPollDisposable.dispose();
            mPollDisposable = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    /**
     * 发起网络请求
     */
    private void netGo() {
        KLog.i("");
        // The service passes itself as listener, so the reply arrives in onSuccess or onError
        // carrying ACTION_DEVICE_SAFE.
        RequestFactory.getInstance().getDeviceSafe(this, ACTION_DEVICE_SAFE);
    }


    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String results, Map<String, String> headerPro, String message, int actionFlag) {
        DeviceSafeContent mDeviceSafeContent;
        switch (actionFlag) {
            case ACTION_DEVICE_SAFE:
                // The parsed result can be null, which the check below guards against before
                // reading the tips.
                mDeviceSafeContent = GsonUtils.getInstance().handleResult(results, DeviceSafeContent.class, false, true);
                //有冲突提示时广播通知
                if (mDeviceSafeContent != null && mDeviceSafeContent.getConflict_tips() != null && !TextUtils.isEmpty(mDeviceSafeContent.getConflict_tips())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tip", mDeviceSafeContent.getConflict_tips());
                    AppBroadcasts.onDeviceSafe(mBundle);
                }
                break;
        }
    }

    /**
     * Failures are ignored; the next interval tick simply sends a new request.
     */
    @Override
    public void onError(String error, String message, int actionFlag) {

    }
}
