package com.eltalix.yanxishe.tools;

/**
 * The app-wide play that a formal start stops ({@code FormalPlaybackCoordinator.stopOtherPlayback}).
 * Written from that one caller, with its two members only: no file starts a play through this helper,
 * so it reports nothing playing and has nothing to stop.
 */
public class GlobalPlayHelper {

    private static final GlobalPlayHelper INSTANCE = new GlobalPlayHelper();

    public static GlobalPlayHelper getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return false;
    }

    public static void stop() {
    }
}
