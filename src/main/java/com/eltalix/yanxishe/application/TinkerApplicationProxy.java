/*
 * Receives the application lifecycle callbacks that Tinker routes through its ApplicationLike and
 * forwards each one to a RealApplication built from the same Application in the constructor. When
 * the base context is attached, MultiDex and Tinker support are installed before RealApplication
 * sees the context. This object is then registered with ApplicationContextHolder so other code can
 * reach it and its play-notification flag. Resources returned by the superclass are passed through
 * ActivityFixes before they are handed out.
 */
package com.eltalix.yanxishe.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import compat.ActivityFixes;

/**
 * Tinker 的 ApplicationLike 代理，将应用生命周期转发给 RealApplication
 **/

public class TinkerApplicationProxy extends DefaultApplicationLike {
    /**
     * Created in the constructor, so it already exists when Tinker delivers the first lifecycle
     * callback forwarded below.
     */
    RealApplication mRealApplication = null;
    /**
     * Whether a player was playing at its last check, so its notification may be shown once the
     * app goes to the background.
     */
    private boolean shouldShowPlayNotification = false;

    public TinkerApplicationProxy(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mRealApplication = new RealApplication(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRealApplication.onCreate();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed first so classes in secondary dex files are loadable before Tinker
        // and RealApplication start using the context.
        MultiDex.install(base);
        Beta.installTinker(this);
        mRealApplication.attachBaseContext(base);
        ApplicationContextHolder.getInstance().setApplicationAgent(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mRealApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mRealApplication.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mRealApplication.onTerminate();
    }

    @Override
    public Resources getResources(Resources resources) {
        // The same Resources object the superclass returns is adjusted in place by ActivityFixes
        // and returned, so every lookup through the proxy gets the fixed instance.
        Resources res = super.getResources(resources);
        ActivityFixes.fixResources(res);
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRealApplication.onConfigurationChanged(newConfig);
    }

    public boolean isShouldShowPlayNotification() {
        return shouldShowPlayNotification;
    }

    /**
     * Only stores the flag; within this class it is read back only through the getter.
     */
    public void setShouldShowPlayNotification(boolean shouldShowPlayNotification) {
        this.shouldShowPlayNotification = shouldShowPlayNotification;
    }

}
