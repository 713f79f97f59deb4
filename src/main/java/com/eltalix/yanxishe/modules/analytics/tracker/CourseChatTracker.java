package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Course chat input events: each sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class CourseChatTracker extends app.analytics3.EventTracker {

    public static void trackCustomerService(EventProperties eventProperties) {
        trackWithProperties("customer_service", eventProperties);
    }

    public static void trackSendMessage(EventProperties eventProperties) {
        trackWithProperties("send_message", eventProperties);
    }

    public static void trackShare() {
        track2("share");
    }
}
