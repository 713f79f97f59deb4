package com.hpplay;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's log switch com.hpplay.HpplayLog (see README). The SDK's
 * lines go through the stand-in LeLog to the Android log either way. Only the member the cast
 * control calls.
 */
public final class HpplayLog {

    private HpplayLog() {
    }

    public static void setDebug(boolean enable) {
    }
}
