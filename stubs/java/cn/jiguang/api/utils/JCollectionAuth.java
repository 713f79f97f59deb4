package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stands in for JiGuang JCore's JCollectionAuth: keeps whether the user allowed the JiGuang SDKs
 * to collect data (the privacy consent).
 */
public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean allowed) {
        auth = allowed;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
