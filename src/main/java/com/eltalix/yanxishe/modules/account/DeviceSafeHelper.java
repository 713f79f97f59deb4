/*
 * Checks device safety by polling the server every minute and broadcasting any conflict tip it
 * returns. observable() starts a repeating timer whose ticks call startPushOne(), which sends the
 * getDeviceSafe request through RequestFactory. Every reply goes to one shared SafileCallBack.
 * That callback parses the reply and, when a tip is present, sends it out through AppBroadcasts.
 * Callers should pair observable() with unSubscribe() so the polling stops.
 */
package com.eltalix.yanxishe.modules.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.content.DeviceSafeContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSafeHelper {
    private static DeviceSafeHelper instance;
    /**
     * One listener serves every poll request; getInstance() creates it together with the
     * singleton, so it is set before any instance method can run.
     */
    private static SafileCallBack httpCallBack;
    private static final int ACTION_DEVICE_SAFE = 1;
    private static final int LOOPER_TIME = 1;

    private DeviceSafeHelper() {
    }

    public static DeviceSafeHelper getInstance() {
        if (instance == null) {
            instance = new DeviceSafeHelper();
            httpCallBack = new SafileCallBack();
        }
        return instance;
    }
    private Disposable mSubscribe;
    public void observable(){
         // interval emits its first tick only after one LOOPER_TIME period, so the first check
         // runs a minute after subscribing, not at once. observeOn hands each tick to the Android
         // main thread, so startPushOne is called there.
         mSubscribe = Observable.interval(LOOPER_TIME, TimeUnit.MINUTES)//每分钟轮询一次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> startPushOne());
    }
    public void unSubscribe(){
        // The null check lets unSubscribe() be called safely before observable(), and the
        // isDisposed check skips a subscription that has already ended.
        if( mSubscribe != null && !mSubscribe.isDisposed() ){
            mSubscribe.dispose();
        }
    }
    public void startPushOne(){
        RequestFactory.getInstance().getDeviceSafe(httpCallBack,ACTION_DEVICE_SAFE);
    }

    private static class  SafileCallBack implements RequestListener {

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String result, Map<String, String> params, String url, int actionId) {
            // Only ACTION_DEVICE_SAFE replies are handled; any other action id falls through to
            // default and is ignored.
            switch (actionId) {
                case ACTION_DEVICE_SAFE:
                {
                    DeviceSafeContent mDeviceSafeContent = GsonUtils.getInstance().handleResult(result, DeviceSafeContent.class, false,true);
                    // A broadcast goes out only when the reply parsed and conflict_tips is
                    // non-empty. A null result or an empty tip sends nothing.
                    if(null != mDeviceSafeContent  && !TextUtils.isEmpty( mDeviceSafeContent.getConflict_tips())){
                        Bundle mBundle = new Bundle();
                        mBundle.putString("tip", mDeviceSafeContent.getConflict_tips() );
                        AppBroadcasts.onDeviceSafe(mBundle);
                    }

                }
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {

        }
    }
}
