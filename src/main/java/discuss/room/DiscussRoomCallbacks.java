package discuss.room;

import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

public final class DiscussRoomCallbacks {

    public static void onRoomReady(final DiscussRoomService.RoomCallback callback) {
    }

    public static void onRoomEnabled(final DiscussRoomService.RoomCallback callback, boolean success) {
    }

    public static void onRoomUpdated(final DiscussRoomService.RoomCallback callback, boolean success) {
    }
}
