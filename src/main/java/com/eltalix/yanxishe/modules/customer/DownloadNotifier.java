/*
 * Builds the notifications for an app-update download, all opening SettingActivity when tapped.
 * The static failure method posts its notice at once. createProgressNotification only builds and
 * returns an indeterminate progress notification and keeps its builder. updateProgress then reuses
 * that builder to post determinate updates, so it must be called after createProgressNotification.
 */
package com.eltalix.yanxishe.modules.customer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.tools.NotificationHelper;

import app.common.AppContextHolder;

/**
 * @Title 下载的通知栏提醒
 */
public class DownloadNotifier {

    /**
     * The notification last built by createProgressNotification; null until that method runs.
     */
    private Notification notification;
    /**
     * The builder kept so that updateProgress can change text and progress on the same
     * notification setup without setting it up again.
     */
    private NotificationCompat.Builder progressBuilder;

    /**
     * Posts under id 10001, which differs from the 10000 used by updateProgress, so the failure
     * notice shows as its own entry.
     */
    public static void showDownloadFailedNotification(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.download_channel")
                .setContentTitle("app 更新")
                .setContentText("下载失败")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(com.eltalix.yanxishe.R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.eltalix.yanxishe.R.mipmap.ic_launcher))
                .setAutoCancel(true).build();
        NotificationHelper.getNotificationManager().notify(10001, notification);
    }

    /**
     * The progress bar starts indeterminate (max 100, value 0) because no percentage is known yet;
     * this method does not post the notification.
     */
    public Notification createProgressNotification(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        progressBuilder = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.download_channel");
        progressBuilder.setContentTitle("正在下载")
                .setContentText("版本更新下载")
                .setProgress(100, 0, true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(com.eltalix.yanxishe.R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.eltalix.yanxishe.R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notification = progressBuilder.build();
        // Assigns the ongoing flag to the built notification, so the user cannot swipe it away
        // while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Does nothing until createProgressNotification has set the builder. Example: progress 42
     * gives the text "版本更新下载42%" and a determinate bar at 42 of 100. Any exception is logged
     * rather than thrown to the download code.
     */
    public void updateProgress(int progress) {
        try {
            if (progressBuilder != null) {
                progressBuilder.setContentText("版本更新下载" + progress + "%");
                progressBuilder.setProgress(100, progress, false);
                Notification updated = progressBuilder.build();
                NotificationHelper.getNotificationManager().notify(10000, updated);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.logThrowable(ex);
        }
    }
}
