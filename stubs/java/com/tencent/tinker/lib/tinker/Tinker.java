package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

/**
 * Stands in for Tinker's Tinker (tinker-android-lib): the installed patch engine with its
 * reporters and listener. Hot patching needs a device, so no patch is ever loaded.
 */
public class Tinker {

    final ApplicationLike applicationLike;
    final LoadReporter loadReporter;
    final PatchReporter patchReporter;
    final PatchListener patchListener;
    final Class<?> resultServiceClass;
    final AbstractPatch upgradePatch;

    Tinker(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter,
            PatchListener patchListener, Class<?> resultServiceClass, AbstractPatch upgradePatch) {
        this.applicationLike = applicationLike;
        this.loadReporter = loadReporter;
        this.patchReporter = patchReporter;
        this.patchListener = patchListener;
        this.resultServiceClass = resultServiceClass;
        this.upgradePatch = upgradePatch;
    }

    /** The engine TinkerInstaller installed, or one without reporters when none is installed. */
    public static Tinker with(Context context) {
        Tinker installed = TinkerInstaller.installed;
        return installed != null ? installed : new Tinker(null, null, null, null, null, null);
    }

    /** No patch is ever loaded here. */
    public boolean isTinkerLoaded() {
        return false;
    }

    /** The loaded patch's result; null, as no patch is loaded. */
    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        return null;
    }

    /** The space the patches take, in KB: none here. */
    public long getTinkerRomSpace() {
        return 0;
    }
}
