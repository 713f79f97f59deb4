package com.eltalix.yanxishe.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.common.AppContextHolder;

import com.eltalix.debug.klog.DebugLog;

/**
 * Registers the app's four notification channels on API 26 and later, and cancels notifications
 * through the NotificationManager taken from the context held by AppContextHolder.
 */
public class NotificationHelper {
    public static void cancelNotification(int notifyId) {
        // Removes this app's notification posted under notifyId.
        NotificationManager nm = getNotificationManager();
        nm.cancel(notifyId);
    }

    private static void createChannel(String channelId, String channelName, String channelDesc, int importance) {
        try {
            // Channels exist only from API 26; on older versions the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        channelId, channelName, importance);
                notificationChannel.enableLights(false);
                notificationChannel.setDescription(channelDesc);

                // Only the playback channel gets no sound; the others keep the default sound for
                // their importance.
                if (channelId.equals("com.eltalix.yanxishe.play_channel")) {
                    notificationChannel.setSound(null, null);
                }

                // Public visibility shows the full content on the lock screen, and channel
                // failures are only logged.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // 注册渠道
                getNotificationManager().createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            DebugLog.logThrowable(e);
        }
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creating a channel id that already exists does not change its importance or sound on the
     * device, only its name and description, so edits to those values reach users only when the
     * channel is new.
     */
    public static void createDefaultChannels() {
        createChannel("com.eltalix.yanxishe.play_channel", "播放控制", "后台播放",
                NotificationManager.IMPORTANCE_DEFAULT);

        createChannel("com.eltalix.yanxishe.msg_channel", "新消息通知", "新消息通知",
                NotificationManager.IMPORTANCE_DEFAULT);

        createChannel("com.eltalix.yanxishe.download_channel", "离线缓存", "离线缓存",
                NotificationManager.IMPORTANCE_LOW);

        createChannel("com.eltalix.yanxishe.common_channel", "通用通知", "通用通知",
                NotificationManager.IMPORTANCE_LOW);
    }

    public static void cancelAllNotifications() {
        try {
            // Failures are logged, not thrown.
            getNotificationManager().cancelAll();
        } catch (Exception e) {
            DebugLog.logThrowable(e);
        }
    }
}
