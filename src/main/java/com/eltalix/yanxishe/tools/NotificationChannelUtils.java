/*
 * Registers the app's four notification channels with the system and wraps the system
 * NotificationManager for cancelling notifications. createDefaultChannels passes fixed ids, labels
 * and importance levels to createChannel. On Android 8.0 and later, createChannel builds each
 * channel with lights off and public lock-screen visibility; older versions skip channel creation.
 * Every call looks up the manager afresh through the application held by ApplicationContextHolder,
 * so that holder must be ready before any method here runs.
 */
package com.eltalix.yanxishe.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.debug.klog.KLog;

public class NotificationChannelUtils {
    private static final String PLAY_CHANNEL = "com.eltalix.yanxishe.play_channel";
    private static final String MESSAGE_CHANNEL = "com.eltalix.yanxishe.msg_channel";
    private static final String DOWNLOAD_CHANNEL = "com.eltalix.yanxishe.download_channel";
    private static final String NORMAL_CHANNEL = "com.eltalix.yanxishe.common_channel";

    /**
     * Only the message channel gets default importance. The other three are low importance, so
     * their notifications make no sound.
     */
    public static void createDefaultChannels() {
        createChannel(PLAY_CHANNEL, "播放控制", "后台播放", NotificationManager.IMPORTANCE_LOW);
        createChannel(MESSAGE_CHANNEL, "新消息通知", "新消息通知", NotificationManager.IMPORTANCE_DEFAULT);
        createChannel(DOWNLOAD_CHANNEL, "离线缓存", "离线缓存", NotificationManager.IMPORTANCE_LOW);
        createChannel(NORMAL_CHANNEL, "通用通知", "通用通知", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Any exception, including one from the manager lookup, is logged and swallowed, so one failed
     * channel does not stop the rest in createDefaultChannels.
     */
    private static void createChannel(String channelId, String channelName, String channelDesc, int channelImportance) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
                channel.enableLights(false);
                channel.setDescription(channelDesc);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getNotificationManager().createNotificationChannel(channel);
            }
        } catch (Exception e) {
            KLog.logException(e);
        }
    }

    public static void cancelAllNotifications() {
        try {
            getNotificationManager().cancelAll();
        } catch (Exception e) {
            KLog.logException(e);
        }
    }


    /**
     * Unlike cancelAllNotifications, exceptions here are not caught and reach the caller.
     */
    public static void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
