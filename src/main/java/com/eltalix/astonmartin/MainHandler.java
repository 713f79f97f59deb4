package com.eltalix.astonmartin;

import android.os.Handler;

import app.common.GsonHolder;

/**
 * The process-wide main-thread handler, value cache and Gson of {@link GsonHolder} under the name
 * the older generation's files use.
 */
public class MainHandler extends GsonHolder {

    public static Handler get() {
        return getMainHandler();
    }

    public static Handler getInstance() {
        return getMainHandler();
    }
}
