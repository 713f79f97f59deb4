package com.pelvador.vhalllive;

/**
 * Stand-in of the live SDK's audio capture thread (see README): only its mute switch, which
 * PelvadorPushLive sets and reads (a muted push sends silence).
 */
public class AudioRecordThread {

    private static volatile boolean openMute;

    public static void setOpenMute(boolean mute) {
        openMute = mute;
    }

    public static boolean getOpenMute() {
        return openMute;
    }
}
