/*
 * Opens discussion rooms by id, key, code or type. Each call looks up DiscussRoomService through
 * the Router singleton and passes its arguments on unchanged. When the router returns no service,
 * every method returns without opening anything and without calling the callback, so callers get
 * no signal that the open failed.
 */
package discuss.room;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

import router.Router;

public final class DiscussRoomHelper {

    public static void openDiscussRoomById(AbsBaseActivity activity, long roomId, DiscussRoomService.Callback2 callback) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        // A null service means the router has no implementation registered, and the call is
        // dropped silently.
        if (service != null) {
            service.openRoom(activity, roomId, callback);
        }
    }

    public static void openDiscussRoomByKey(AbsBaseActivity activity, String roomKey, String extra, String needLoginPage, DiscussRoomService.Callback2 callback) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            // Opening by key goes to openRoomByUrl, while openDiscussRoomByCode passes the same
            // four values to openRoomWithCallback.
            service.openRoomByUrl(activity, roomKey, extra, needLoginPage, callback);
        }
    }

    public static void openDiscussRoomByCode(AbsBaseActivity activity, String roomKey, String extra, String needLoginPage, DiscussRoomService.Callback2 callback) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            service.openRoomWithCallback(activity, roomKey, extra, needLoginPage, callback);
        }
    }

    public static void openDiscussRoomByType(AbsBaseActivity activity, String roomKey, int type) {
        DiscussRoomService service = Router.getInstance().getService(DiscussRoomService.class);
        if (service != null) {
            // No callback is taken here, so the caller learns nothing about the outcome of
            // openTopicRoom.
            service.openTopicRoom(activity, roomKey, type);
        }
    }
}
