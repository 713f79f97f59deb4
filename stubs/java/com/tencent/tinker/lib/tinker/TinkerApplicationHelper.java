package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Stands in for Tinker's TinkerApplicationHelper (tinker-android-lib): what Bugly's crash handler
 * (TinkerUncaughtExceptionHandler) asks of the loaded patch. No patch is ever loaded here.
 */
public final class TinkerApplicationHelper {

    private TinkerApplicationHelper() {
    }

    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return false;
    }

    /** The loaded patch's version; none. */
    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return null;
    }

    /** Removes the loaded patch; there is none. */
    public static void cleanPatch(ApplicationLike applicationLike) {
    }
}
