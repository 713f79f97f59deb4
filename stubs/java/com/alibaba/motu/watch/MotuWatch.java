package com.alibaba.motu.watch;

import android.content.Context;

/**
 * Stand-in of the Alibaba HA SDK's crash and ANR watch, com.alibaba.motu.watch.MotuWatch (see README):
 * no watch service, so enabling only keeps the app key it was enabled with; nothing is watched or
 * reported.
 */
public class MotuWatch {
    private static final MotuWatch INSTANCE = new MotuWatch();

    private volatile String appKey;

    public static MotuWatch getInstance() {
        return INSTANCE;
    }

    public void enableWatch(Context context, String appKey, boolean debug) {
        this.appKey = appKey;
    }
}
