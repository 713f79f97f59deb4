package com.huawei.agconnect.apms.instrument;

/**
 * Stands in for Huawei AGConnect APMS's FragmentInstrumentation: measures fragment lifecycle spans
 * into the same in-memory list as {@link AppInstrumentation}.
 */
public class FragmentInstrumentation {

    public static void onCreateViewFragmentBegin(String fragment, String base) {
        AppInstrumentation.begin(fragment + ".onCreateView");
    }

    public static void onCreateViewFragmentEnd(String fragment, String base) {
        AppInstrumentation.end();
    }

    public static void onStartFragmentBegin(String fragment, String base) {
        AppInstrumentation.begin(fragment + ".onStart");
    }

    public static void onStartFragmentEnd(String fragment, String base) {
        AppInstrumentation.end();
    }

    public static void onResumeFragmentBegin(String fragment, String base) {
        AppInstrumentation.begin(fragment + ".onResume");
    }

    public static void onResumeFragmentEnd(String fragment, String base) {
        AppInstrumentation.end();
    }
}
