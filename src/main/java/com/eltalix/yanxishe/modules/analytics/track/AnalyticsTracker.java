package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events of the older replay, college and personal screens: each sends one event with the caller's
 * values (a stat key under "stat_key", as the caller names it) through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others. The bare {@code track} sends "track".
 */
public class AnalyticsTracker extends app.analytics3.EventTracker {

    public static void track(EventProperties eventProperties) {
        trackWithProperties("track", eventProperties);
    }

    public static void track(String statKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("stat_key", statKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackWithJson("track", json);
    }

    public static void trackEvent(EventProperties eventProperties) {
        trackWithProperties("event", eventProperties);
    }

    public static void trackLearnCreditClick() {
        track2("learn_credit_click");
    }

    public static void trackLearnTimeClick() {
        track2("learn_time_click");
    }
}
