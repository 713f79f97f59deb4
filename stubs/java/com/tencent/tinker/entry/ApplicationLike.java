package com.tencent.tinker.entry;

import android.app.Application;

/**
 * Stands in for Tinker's ApplicationLike (tinker-android-loader): the base of the object the
 * application's lifecycle is forwarded to, as Tinker's installers take it.
 */
public abstract class ApplicationLike {

    public abstract Application getApplication();
}
