package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

/**
 * Stands in for Tinker's TinkerInstaller (tinker-android-lib): installs the engine for the
 * application-like with the app's reporters and listener; nothing is patched.
 */
public final class TinkerInstaller {

    static Tinker installed;

    private TinkerInstaller() {
    }

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter,
            PatchReporter patchReporter, PatchListener patchListener, Class<?> resultServiceClass,
            AbstractPatch upgradePatch) {
        installed = new Tinker(applicationLike, loadReporter, patchReporter, patchListener, resultServiceClass,
                upgradePatch);
        return installed;
    }

    /** Hands a patch file to the engine; hot patching needs a device, so nothing is patched. */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
