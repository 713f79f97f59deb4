/*
 * Starts an app update check by fetching the update service from the router; when no service is
 * registered, the call does nothing.
 */
package app.helper;

import android.app.Activity;

import com.eltalix.yanxishe.service.other.AppUpdateHelpService;

import router.Router;

public final class AppUpdateHelper {

    private AppUpdateHelper() {
    }

    public static void checkAppUpdate(Activity activity) {
        AppUpdateHelpService service = Router.getInstance().getService(AppUpdateHelpService.class);
        if (service != null) {
            service.checkAppUpdate(activity);
        }

    }
}
