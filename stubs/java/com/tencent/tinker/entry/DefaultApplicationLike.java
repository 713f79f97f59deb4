package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stands in for Tinker's DefaultApplicationLike (tinker-android-loader): the object an
 * application's lifecycle is forwarded to by {@link com.tencent.tinker.loader.app.TinkerApplication}.
 * Hot patching needs a device, so nothing is patched.
 */
public class DefaultApplicationLike extends ApplicationLike {

    private final Application application;
    private final int tinkerFlags;
    private final Intent tinkerResultIntent;

    /**
     * tinkerLoadVerifyFlag and both start times are dropped in this stub, while Tinker's class
     * keeps them and returns them from getters.
     */
    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
        this.tinkerFlags = tinkerFlags;
        this.tinkerResultIntent = tinkerResultIntent;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public Intent getTinkerResultIntent() {
        return tinkerResultIntent;
    }

    public void onCreate() {
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onTerminate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public Resources getResources(Resources resources) {
        return resources;
    }
}
