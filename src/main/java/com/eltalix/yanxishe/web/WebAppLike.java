/*
 * Application-level startup hook that prepares WebView. onCreate first gives each non-main process
 * on Android 9 and later its own WebView data directory. Then, when ProcessUtils.shouldInit allows
 * it, it starts the X5 engine through QbSdk and clears the WebView cache. logoutApp does nothing.
 */
package com.eltalix.yanxishe.web;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 提前WebView
 */

public class WebAppLike extends BaseAppLike {

    String TAG = "WebAppLike";

    public WebAppLike(Application application) {
        super(application);
    }

    @Override
    public void logoutApp(Activity activity, Bundle args) {

    }


    private void configWebViewCacheDirWithAndroidP() {
        try {
            String curProcessName = ProcessUtils.getCurProcessName();
            String packageName = getApplication().getPackageName();
            // Android 9 does not allow processes to share one WebView data directory, so a process
            // whose name differs from the package name gets its own name as a suffix; the main
            // process keeps the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(curProcessName) && !TextUtils.equals(curProcessName, packageName)) {
                // This must happen before that process creates any WebView, which is why onCreate
                // calls it first.
                WebView.setDataDirectorySuffix(curProcessName);
                Log.v(TAG, "setDataDirectorySuffix");
            }
        } catch (Exception e) {
            // Failures are only printed, so startup continues.
            e.printStackTrace();
        }
    }

    public void initX5Environment(final Application application) {
        try {
            // When TBS is disabled, the X5 engine is never initialised.
            if (!EltalixWebView.isTbsEnabled()) {
                return;
            }
            QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {

                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    // false means the X5 core was not loaded; this is only logged, and nothing
                    // else is done here.
                    if (!isX5) {
                        DebugLog.logThrowable(new Throwable("X5Environment 加载失败"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
    }
    @Override
    public void onCreate() {
        configWebViewCacheDirWithAndroidP();
        Log.v(TAG, "configWebViewCacheDirWithAndroidP");
        if (ProcessUtils.shouldInit(getApplication())) {
            initX5Environment(getApplication());
            Log.v(TAG, "initX5Environment");
            WebCacheCleaner.clearWebViewCache();
        }
    }
}
