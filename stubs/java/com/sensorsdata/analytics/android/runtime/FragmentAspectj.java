package com.sensorsdata.analytics.android.runtime;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;

/**
 * Stands in for the Sensors Analytics SDK's fragment aspect, whose advice the SDK's build plugin weaves into
 * a fragment's {@code onResume}: each woven resume is tracked as the SDK's page view event ({@code $AppViewScreen})
 * on the stand-in {@link SensorsDataAPI}, which keeps it in memory.
 */
public class FragmentAspectj {

    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public void onResumeMethod(JoinPoint joinPoint) {
        SensorsDataAPI.sharedInstance().track("$AppViewScreen");
    }
}
