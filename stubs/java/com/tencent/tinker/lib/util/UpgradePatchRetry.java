package com.tencent.tinker.lib.util;

import android.content.Context;

/**
 * Stands in for Tinker's UpgradePatchRetry (tinker-android-lib): whether a failed patch is tried
 * again on the next start.
 */
public final class UpgradePatchRetry {

    private static UpgradePatchRetry instance;

    private boolean retryEnable;

    private UpgradePatchRetry() {
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePatchRetry();
        }
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }
}
