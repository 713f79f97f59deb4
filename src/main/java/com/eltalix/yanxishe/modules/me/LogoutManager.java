/*
 * Clears per-user app state through a static entry point. Audio playback is stopped on every call.
 * Everything else runs only when the account manager reports a non-empty uid. In that case it
 * calls the third-party auth service for the saved login type, then clears cached course progress,
 * course tips and download selection flags. It also removes the push alias, closes
 * picture-in-picture, cancels the timed-off timer, stops background services and clears the log
 * user id.
 */
package com.eltalix.yanxishe.modules.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.database.helper.CourseTipHelper;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.audio.timedoff.PlayTimedOff;
import com.eltalix.yanxishe.modules.customer.AppUpdateService;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import account.AccountManager;
import com.eltalix.yanxishe.mpaas.MPaasManager;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.eltalix.yanxishe.thirdlogin.ThirdAuthServiceApi;
import com.eltalix.yanxishe.tools.DBUtils;
import com.eltalix.yanxishe.tools.NotificationChannelUtils;
import com.eltalix.yanxishe.tools.PicInPicManager;

public class LogoutManager {

    public static void logout(final Activity activity, Bundle wxLoginState) {
        // Playback stops before the uid check, so it also stops when no user is present.
        AudioPlayerService.stopPlay(activity);
        // When the uid is empty, none of the cleanup below runs.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            String loginType = EltaLixSP.getInstance().getLoginType(activity);
            if (!TextUtils.isEmpty(loginType)) {
                // Only the exact strings "weixin" and "qq" pick a platform; any other saved login
                // type skips the auth call but still runs the cleanup.
                if (TextUtils.equals(loginType, "weixin")) {
                    ThirdAuthServiceApi.getInstance(activity).login(activity, THIRD_LOGIN.WEIXIN, null);
                } else if (TextUtils.equals(loginType, "qq")) {
                    ThirdAuthServiceApi.getInstance(activity).login(activity, THIRD_LOGIN.QQ, null);
                }
            }
            //清除课程进度
            CourseProgressHelper.clearCache();
            //清除课程详情页提示
            CourseTipHelper.deleteCourseTips();
            //清除下载课程选择状态
            DBUtils.clearSelectFlag();
            // The int argument is the sequence number that JPush hands back with the result
            // callback for this alias operation.
            JPushInterface.deleteAlias(activity, 2);
            //关闭画中画
            PicInPicManager.closePipMode();
            //取消定时关闭
            PlayTimedOff.getInstance().cancelTimedOff();
            releaseServices();
            MPaasManager.clearLogUserId();
        }
    }

    /**
     * Notifications are cancelled first, then the download and app-update services are stopped.
     */
    private static void releaseServices() {
        NotificationChannelUtils.cancelAllNotifications();
        DownloadService.stopService();
        AppUpdateService.stopService();
    }
}
