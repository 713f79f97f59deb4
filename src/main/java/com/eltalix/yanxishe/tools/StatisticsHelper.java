package com.eltalix.yanxishe.tools;

import org.json.JSONObject;

import java.util.Map;

/**
 * Course type click: sends one event with the caller's map through {@link app.analytics3.EventTracker}.
 * Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class StatisticsHelper extends app.analytics3.EventTracker {

    public static void courseTypeClick(Map<String, String> params) {
        trackWithJson("course_type_click", params == null ? null : new JSONObject(params));
    }
}
