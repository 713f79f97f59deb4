package com.eltalix.yanxishe.tools;

import org.json.JSONObject;

import java.util.Map;

/**
 * Replay header clicks: each sends one event (with the caller's map where one is given) through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (in snake_case); the tree
 * names no others.
 */
public class ClickStatistics extends app.analytics3.EventTracker {

    public static void allCommentClick() {
        track2("all_comment_click");
    }

    public static void commentButtonClick(Map<String, String> params) {
        trackWithJson("comment_button_click", params == null ? null : new JSONObject(params));
    }

    public static void coverUnfold() {
        track2("cover_unfold");
    }

    public static void goodWordClick(Map<String, String> params) {
        trackWithJson("good_word_click", params == null ? null : new JSONObject(params));
    }

    public static void noteClick() {
        track2("note_click");
    }
}
