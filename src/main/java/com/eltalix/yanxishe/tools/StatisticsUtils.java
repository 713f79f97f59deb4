package com.eltalix.yanxishe.tools;

import org.json.JSONObject;

import java.util.Map;

/**
 * Course recommend clicks: each sends one event with the caller's map through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class StatisticsUtils extends app.analytics3.EventTracker {

    public static void trackLabelClick(Map<String, String> params) {
        trackWithJson("label_click", params == null ? null : new JSONObject(params));
    }

    public static void trackRecommendCourseClick(Map<String, String> params) {
        trackWithJson("recommend_course_click", params == null ? null : new JSONObject(params));
    }
}
