/*
 * Tears down per-user state when the user logs out. The audio player is stopped in every case.
 * Everything else runs only when AccountManager reports a non-empty uid: course caches and tips
 * are cleared, the push alias is removed, picture-in-picture and the countdown are closed, and
 * notifications, downloads and the update service are stopped.
 */
package app.logout;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import account.AccountManager;
import app.settings2.AppPrefs;
import app.store.CourseProgressCache;
import app.store.CourseTipsStore;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.customer.AppUpdateService;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.eltalix.yanxishe.tools.FirstIndexStore;
import com.eltalix.yanxishe.tools.NotificationHelper;
import com.eltalix.yanxishe.tools.PipManager;
import countdown.CountdownManager;
import login.third.ThirdLoginManager;

public class LogoutHelper {

    public static void logout(Activity activity, Bundle thirdLoginParam) {
        // stop player
        AudioPlayerService.stopPlayService(activity);

        // An empty or null uid means no signed-in user, so nothing beyond stopping the player
        // happens.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            // 3rd login type
            String thirdLoginTag = AppPrefs.getInstance().getThirdType(activity);
            // Only the stored tags "weixin" and "qq" map to a third-party type; any other tag
            // skips this step.
            if (!TextUtils.isEmpty(thirdLoginTag)) {
                if (TextUtils.equals(thirdLoginTag, "weixin")) {
                    ThirdLoginManager.getInstance(activity).login(activity, THIRD_LOGIN.WEIXIN, null);
                } else if (TextUtils.equals(thirdLoginTag, "qq")) {
                    ThirdLoginManager.getInstance(activity).login(activity, THIRD_LOGIN.QQ, null);
                }
            }

            CourseProgressCache.clearCache();
            CourseTipsStore.deleteTipsForCompany();
            FirstIndexStore.clearYanzhiSelect();

            // reset push alias
            JPushInterface.deleteAlias(activity, 2);
            // close pip mode
            PipManager.closePipMode();

            CountdownManager.getInstance().clearMode();

            clearCachedData();
        }
    }

    /**
     * Groups the notification and service teardown that logout runs as its last step.
     */
    private static void clearCachedData() {
        NotificationHelper.cancelAllNotifications();
        DownloadService.stopDownloadService();
        AppUpdateService.stopUpdate();
    }
}
