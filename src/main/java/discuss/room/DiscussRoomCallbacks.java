/*
 * Holds static hooks for a discussion room becoming ready, enabled or updated; each takes a
 * DiscussRoomService.Callback2, and the last two also take a success flag.
 */
package discuss.room;

import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

public final class DiscussRoomCallbacks {

    public static void onRoomReady(final DiscussRoomService.Callback2 callback) {
    }

    public static void onRoomEnabled(final DiscussRoomService.Callback2 callback, boolean success) {
    }

    public static void onRoomUpdated(final DiscussRoomService.Callback2 callback, boolean success) {
    }
}
