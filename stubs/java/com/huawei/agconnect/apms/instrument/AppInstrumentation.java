package com.huawei.agconnect.apms.instrument;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Huawei AGConnect APMS's AppInstrumentation (the hooks its build plugin weaves into
 * the Application and Activities). It measures each begin..end span on the clock and keeps the
 * spans in memory; nothing is sent anywhere.
 */
public class AppInstrumentation {

    static final List<String> SPANS = new ArrayList<>();
    private static String open;
    private static long openedAt;

    static synchronized void begin(String name) {
        open = name;
        openedAt = SystemClock.elapsedRealtime();
    }

    static synchronized void end() {
        if (open != null) {
            SPANS.add(open + " " + (SystemClock.elapsedRealtime() - openedAt) + "ms");
            open = null;
        }
    }

    public static void attachBaseContextBegin(Context context) {
        begin("attachBaseContext");
    }

    public static void attachBaseContextEnd() {
        end();
    }

    public static void applicationCreateBegin(Context context) {
        begin("applicationCreate");
    }

    public static void applicationCreateEnd() {
        end();
    }

    public static void onActivityCreateEnd() {
        end();
    }

    public static void onActivityRestartBegin(String activity) {
        begin(activity + ".onRestart");
    }

    public static void onActivityRestartEnd() {
        end();
    }

    public static void onActivityStartBegin(String activity) {
        begin(activity + ".onStart");
    }

    public static void onActivityStartEnd() {
        end();
    }

    public static void onActivityResumeBegin(String activity) {
        begin(activity + ".onResume");
    }

    public static void onActivityResumeEnd() {
        end();
    }
}
