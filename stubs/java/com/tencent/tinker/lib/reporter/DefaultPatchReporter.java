package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stands in for Tinker's DefaultPatchReporter (tinker-android-lib), the base of an app's patch
 * reporter; keeps its context.
 */
public class DefaultPatchReporter implements PatchReporter {

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }
}
