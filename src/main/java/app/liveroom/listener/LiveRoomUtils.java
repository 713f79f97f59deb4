/*
 * Static helpers matching LiveRoomView's methods; every body is empty, so the passed view is never
 * called.
 */
package app.liveroom.listener;

public final class LiveRoomUtils {

    public static void setTabIndex(LiveRoomView liveRoomView, int index) {
    }

    public static void hideAll(LiveRoomView liveRoomView) {
    }

    public static void updateLayout(LiveRoomView liveRoomView, boolean isLand, boolean isFullMode) {
    }
}
