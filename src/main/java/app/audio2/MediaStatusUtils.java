/*
 * Static helpers that take a MediaControlCallback; none of them reads its listener. The two
 * getters return 0 and the four control methods have empty bodies.
 */
package app.audio2;

public final class MediaStatusUtils {


    public static long getMediaPosition(MediaControlCallback listener) {
        return 0;
    }

    public static long getMediaDuration(MediaControlCallback listener) {
        return 0;
    }


    public static void pauseMedia(MediaControlCallback listener) {
    }

    public static void releaseMedia(MediaControlCallback listener) {
    }

    public static void playNext(MediaControlCallback listener) {
    }

    public static void playPrev(MediaControlCallback listener) {
    }

}
