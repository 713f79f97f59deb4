package com.hpplay.statistics;

import java.util.Map;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's usage statistics com.hpplay.statistics.StatisticsAgent
 * (see README): events are dropped. Only the member the cast window calls.
 */
public final class StatisticsAgent {

    private StatisticsAgent() {
    }

    public static void onEvent(String event, Map params) {
    }
}
