package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

/**
 * The personal centre's spread click: sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class UserCenterTrack extends app.analytics3.EventTracker {

    public static void trackSpreadClick(EventProperties eventProperties) {
        trackWithProperties("spread_click", eventProperties);
    }
}
