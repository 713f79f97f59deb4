package com.eltalix.yanxishe.modules.college.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The college schedule's check click: sends one event with the user id (under "user_id", as the caller
 * names it) through {@link app.analytics3.EventTracker}. The event name follows the method name
 * (without the leading "track", in snake_case); the tree names no other.
 */
public class CollegeTracker extends app.analytics3.EventTracker {

    public static void trackCheckSchedule(String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackWithJson("check_schedule", json);
    }
}
