/*
 * Provides the single path for sending analytics events. The property-object methods convert
 * BaseProperties to JSON and pass it to trackJson. trackJson drops the event when
 * Config.getSensorsDataMode is 0 or the name is empty; otherwise it hands the event to the SDK and
 * prints any exception instead of throwing.
 */
package com.eltalix.analytics.base;

import android.text.TextUtils;

import com.eltalix.analytics.model.BaseProperties;
import com.eltalix.debug.Config;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class TrackUtils {

    protected static void trackWithDefaults(String eventName) {
        trackWithProperties(eventName, new BaseProperties());
    }

    public static void trackWithProperties(String eventName, BaseProperties properties) {
        BaseProperties baseProperties = properties;
        // A null argument is replaced with a fresh BaseProperties before it is converted to JSON.
        if (baseProperties == null) {
            baseProperties = new BaseProperties();
        }
        trackJson(eventName, baseProperties.toJson());
    }

    public static void trackJson(String eventName, JSONObject properties) {
        if (0 == Config.getSensorsDataMode()) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        try {
            // Null properties fall back to the SDK's name-only track call.
            if (properties != null) {
                SensorsDataAPI.sharedInstance().track(eventName, properties);
            } else {
                SensorsDataAPI.sharedInstance().track(eventName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
