/*
 * Static helpers that send custom events to the SensorsDataAPI SDK. track2 and trackWithProperties
 * turn BaseProperties into JSON and pass it to trackWithJson. trackWithJson drops the event when
 * the configured mode is 0 or the name is empty, and prints any SDK exception instead of throwing
 * it.
 */
package app.analytics3;

import android.text.TextUtils;

import com.eltalix.analytics.model.BaseProperties;
import com.eltalix.debug.Config;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class EventTracker {

    protected static void track2(String eventName) {
        BaseProperties properties = new BaseProperties();
        trackWithProperties(eventName, properties);
    }

    public static void trackWithProperties(String eventName, BaseProperties properties) {
        if (properties == null) {
            properties = new BaseProperties();
        }

        trackWithJson(eventName, properties.toJson());
    }


    public static void trackWithJson(String eventName, JSONObject properties) {
        if (Config.getSensorsDataMode() == 0) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) return;
        try {
            // A null JSON object sends the event with no properties at all.
            if (properties == null) {
                SensorsDataAPI.sharedInstance().track(eventName);
            } else {
                SensorsDataAPI.sharedInstance().track(eventName, properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
