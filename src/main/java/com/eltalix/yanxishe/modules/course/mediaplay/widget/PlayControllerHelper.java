/*
 * Static hooks that each take a ControllerListener, called from PlayControllerBridge for
 * fullscreen changes, the pause and snapshot buttons and picture-in-picture; every body is empty,
 * so calls have no effect.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

public final class PlayControllerHelper {

    public static void onFullscreenExit(SupBasePlayController.ControllerListener listener) {
    }

    public static void onFullscreenEnter(SupBasePlayController.ControllerListener listener) {
    }

    public static void onSeekStart(SupBasePlayController.ControllerListener listener) {
    }

    public static void onRestart(SupBasePlayController.ControllerListener listener) {
    }

    public static void onPicInPic(SupBasePlayController.ControllerListener listener) {
    }
}
