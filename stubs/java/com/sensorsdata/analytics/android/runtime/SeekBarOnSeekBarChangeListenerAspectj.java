package com.sensorsdata.analytics.android.runtime;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;

/**
 * Stands in for the Sensors Analytics SDK's seek bar aspect, whose advice the SDK's build plugin weaves into
 * a seek bar listener's touch callbacks: a finished drag ({@code onStopTrackingTouch}) is tracked as the SDK's
 * click event ({@code $AppClick}) on the stand-in {@link SensorsDataAPI}; the start of a drag is not an event.
 */
public class SeekBarOnSeekBarChangeListenerAspectj {

    private static final SeekBarOnSeekBarChangeListenerAspectj INSTANCE = new SeekBarOnSeekBarChangeListenerAspectj();

    public static SeekBarOnSeekBarChangeListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onStartTrackingTouchMethod(JoinPoint joinPoint) {
    }

    public void onStopTrackingTouchMethod(JoinPoint joinPoint) {
        SensorsDataAPI.sharedInstance().track("$AppClick");
    }
}
