package discuss.room;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

import router.Router;

public final class DiscussRoomHelper {

    public static void openDiscussRoomById(AbsBaseActivity activity, long roomId, DiscussRoomService.RoomCallback callback) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            service.openRoomById(activity, roomId, callback);
        }
    }

    public static void openDiscussRoomByKey(AbsBaseActivity activity, String roomKey, String extra, String needLoginPage, DiscussRoomService.RoomCallback callback) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            service.openRoomByKey(activity, roomKey, extra, needLoginPage, callback);
        }
    }

    public static void openDiscussRoomByCode(AbsBaseActivity activity, String roomKey, String extra, String needLoginPage, DiscussRoomService.RoomCallback callback) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            service.openRoomByCode(activity, roomKey, extra, needLoginPage, callback);
        }
    }

    public static void openDiscussRoomByType(AbsBaseActivity activity, String roomKey, int type) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            service.openRoomByType(activity, roomKey, type);
        }
    }
}
