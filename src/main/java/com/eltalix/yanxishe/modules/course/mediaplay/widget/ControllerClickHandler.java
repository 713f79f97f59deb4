package com.eltalix.yanxishe.modules.course.mediaplay.widget;

/**
 * What the controller's top-bar buttons do: "more" opens the listener's more panel, the projector
 * button casts (the listener's onVideoEnded, which the players' views and the portrait menu's 投屏
 * use to open the projector).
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
        if (controller.controllerListener != null) {
            controller.controllerListener.onVideoEnded();
        }
    }
}
