/*
 * Shared string constants: four media-control action names and the extra key that flags audio.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.receiver;

public class MediaIntent {
    public static String actionMediaRelease = "action_media_release";
    public static String actionMediaToggle = "action_media_toggle";
    public static String actionMediaNext = "action_media_next";
    public static String actionMediaPre = "action_media_pre";
    public static String extraIsAudio = "extra_is_audio";
}
