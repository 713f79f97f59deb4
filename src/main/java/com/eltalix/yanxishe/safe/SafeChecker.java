package com.eltalix.yanxishe.safe;

import android.app.Activity;

/**
 * The anti-debugging guard of the screens the app starts on: a debuggable build, an attached
 * debugger or a tracer ends the app's processes ({@link DebuggerUtils}).
 */
public class SafeChecker {
    private final Activity activity;

    public SafeChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the guard before the screen goes on; returning means the app was not ended.
     */
    public boolean check() {
        performCheck();
        return true;
    }

    public void performCheck() {
        DebuggerUtils.Companion.checkDebuggable(activity.getApplication());
    }
}
