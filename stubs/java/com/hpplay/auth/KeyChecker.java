package com.hpplay.auth;

import android.content.Context;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's key check com.hpplay.auth.KeyChecker (see README). The
 * SDK's server check is not here; the cast control keeps its own local key check. Only the member
 * the cast control calls.
 */
public final class KeyChecker {

    private KeyChecker() {
    }

    public static void init(Context context, String key) {
    }
}
