package com.eltalix.yanxishe.tools;

/**
 * Course icon click: sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class TrackHelper extends app.analytics3.EventTracker {

    public static void trackH5JumpClick() {
        track2("h5_jump_click");
    }
}
