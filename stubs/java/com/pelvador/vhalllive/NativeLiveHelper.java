package com.pelvador.vhalllive;

/**
 * Stand-in of the live SDK's holder of its native instances (see README): one NativeLive for
 * playing and one for pushing, made on first use.
 */
public final class NativeLiveHelper {

    private static NativeLive player;
    private static NativeLive push;

    private NativeLiveHelper() {
    }

    public static synchronized NativeLive getNativeLivePlayer() {
        if (player == null) {
            player = new NativeLive(NativeLive.LiveCreateType.kLivePlayer.getValue());
        }
        return player;
    }

    public static synchronized NativeLive getNativeLivePush() {
        if (push == null) {
            push = new NativeLive(NativeLive.LiveCreateType.kLivePublish.getValue());
        }
        return push;
    }
}
