package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Personal centre clicks: each sends one event through {@link app.analytics3.EventTracker}. Event names
 * follow the method names (in snake_case); the tree names no others.
 */
public class MeCenterTracker extends app.analytics3.EventTracker {

    public static void clickCoin() {
        track2("click_coin");
    }

    public static void clickDegree() {
        track2("click_degree");
    }

    public static void clickExercise() {
        track2("click_exercise");
    }

    public static void clickJoin() {
        track2("click_join");
    }

    public static void clickProfile() {
        track2("click_profile");
    }

    public static void clickShare(EventProperties eventProperties) {
        trackWithProperties("click_share", eventProperties);
    }
}
