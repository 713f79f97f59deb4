/*
 * Forwards unread-count, chat-start and user-info calls to a KeFuService fetched from the router
 * on every call. When the lookup returns null, the count reads 0 and the other two calls do
 * nothing, so callers need no null checks of their own.
 */
package app.kefu;

import android.content.Context;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.service.kefu.KeFuService;

public final class KeFuHelper {

    /**
     * Get unread message count
     */
    public static int getUnreadCount() {
        KeFuService service = router.Router.getInstance().getService(KeFuService.class);
        if (service != null) {
            return service.getUnreadCount();
        }
        return 0;
    }

    /**
     * Start KeFu chat
     */
    public static void startChat(Context context) {
        KeFuService service = router.Router.getInstance().getService(KeFuService.class);
        if (service != null) {
            service.startKeFu(context);
        }
    }

    /**
     * Update user info
     */
    public static void updateUserInfo(User user) {
        KeFuService service = router.Router.getInstance().getService(KeFuService.class);
        if (service != null) {
            service.setUserInfo(user);
        }
    }
}
