package com.huawei.agconnect.apms.instrument;

/**
 * Stands in for Huawei AGConnect APMS's TraceManager: an Activity trace opens a span that
 * {@link AppInstrumentation#onActivityCreateEnd()} closes.
 */
public class TraceManager {

    public static void startActivityTrace(String activity) {
        AppInstrumentation.begin(activity + ".onCreate");
    }
}
