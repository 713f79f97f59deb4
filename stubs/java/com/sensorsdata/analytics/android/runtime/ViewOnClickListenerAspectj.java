package com.sensorsdata.analytics.android.runtime;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;

/**
 * Stands in for the Sensors Analytics SDK's click aspect, whose advice the SDK's build plugin weaves into
 * {@code onClick} methods: each woven click is tracked as the SDK's click event ({@code $AppClick}) on the
 * stand-in {@link SensorsDataAPI}, which keeps it in memory.
 */
public class ViewOnClickListenerAspectj {

    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
        SensorsDataAPI.sharedInstance().track("$AppClick");
    }
}
