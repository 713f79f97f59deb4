package com.sensorsdata.analytics.android.runtime;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;

/**
 * Stands in for the Sensors Analytics SDK's fragment aspect, whose advice the SDK's build plugin weaves into
 * a fragment's {@code onResume} and {@code onHiddenChanged}: each woven resume, and each time a hidden fragment is
 * shown again, is tracked as the SDK's page view event ({@code $AppViewScreen}) on the stand-in {@link SensorsDataAPI},
 * which keeps it in memory.
 */
public class FragmentAspectj {

    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public void onResumeMethod(JoinPoint joinPoint) {
        SensorsDataAPI.sharedInstance().track("$AppViewScreen");
    }

    /** The join point's one argument is the {@code hidden} flag; false means the fragment is shown again. */
    public void onHiddenChangedMethod(JoinPoint joinPoint) {
        if (Boolean.FALSE.equals(joinPoint.getArgs()[0])) {
            onResumeMethod(joinPoint);
        }
    }
}
