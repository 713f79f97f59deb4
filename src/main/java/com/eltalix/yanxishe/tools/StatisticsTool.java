package com.eltalix.yanxishe.tools;

/**
 * Live chat events: each sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class StatisticsTool extends app.analytics3.EventTracker {

    public static void onChatContentClick() {
        track2("chat_content_click");
    }

    public static void onGiftDraw() {
        track2("gift_draw");
    }

    public static void onVoteIssue() {
        track2("vote_issue");
    }

    public static void onVoteResult() {
        track2("vote_result");
    }
}
