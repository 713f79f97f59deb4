package com.eltalix.yanxishe.modules.analytics.tracking;

import com.eltalix.analytics.model.EventProperties;

/**
 * Replay poster share: sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class EventReporter extends app.analytics3.EventTracker {

    public static void trackGoodWordsShare(EventProperties eventProperties) {
        trackWithProperties("good_words_share", eventProperties);
    }
}
