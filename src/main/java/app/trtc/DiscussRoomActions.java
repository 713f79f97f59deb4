/*
 * Static register and unregister hooks for DiscussRoomListener; both return without storing the
 * listener.
 */
package app.trtc;

/**
 * 讨论室回调的默认空实现
 */
public final class DiscussRoomActions {

    public static void registerListener(DiscussRoomListener listener) {
    }


    public static void unregisterListener(DiscussRoomListener listener) {
    }
}
