package app.media;

/**
 * Intent actions and extras for media playback.
 */
@SuppressWarnings("unused")
public class MediaActions {

    /**
     * Toggle media player's status, flip between play and pause.
     */
    public static String ACTION_MEDIA_TOGGLE = "action_media_toggle";
    /**
     * Toggle media player's status, switch to the next media
     */
    public static String ACTION_MEDIA_NEXT = "action_media_next";
    /**
     * Toggle media player's status, switch to the previous media.
     */
    public static String ACTION_MEDIA_PREVIOUS = "action_media_pre";
    /**
     * Receive when a service will be released.
     */
    public static String ACTION_MEDIA_RELEASE = "action_media_release";

    /**
     * Intent extra(boolean): The intent is relevant to an audio media or video. A value of true
     * indicates the intent is about audio.
     */
    public static String EXTRA_IS_AUDIO = "extra_is_audio";
}
