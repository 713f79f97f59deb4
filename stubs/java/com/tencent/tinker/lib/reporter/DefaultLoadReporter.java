package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stands in for Tinker's DefaultLoadReporter (tinker-android-lib), the base of an app's load
 * reporter; keeps its context.
 */
public class DefaultLoadReporter implements LoadReporter {

    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }
}
