package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sensors Analytics SDK's page-view hook: a screen names its url and properties.
 */
public interface ScreenAutoTracker {

    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
