package com.tencent.tinker.lib.listener;

import android.content.Context;

/**
 * Stands in for Tinker's DefaultPatchListener (tinker-android-lib), the base of an app's patch
 * listener; keeps its context.
 */
public class DefaultPatchListener implements PatchListener {

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }
}
