package com.eltalix.yanxishe.modules.course.mediaplay.widget;

/**
 * What the controller's top-bar buttons do: "more" opens the listener's more panel, the play
 * button toggles playback.
 */
final class ControllerClickHandler {

    private ControllerClickHandler() {
    }

    static void handleMoreClick(SupBasePlayController controller) {
        if (controller.controllerListener != null) {
            controller.controllerListener.onShowMore();
        }
    }

    static void handleMenuClick(SupBasePlayController controller) {
        controller.togglePlayPause();
    }
}
