/*
 * Builds the notifications for an app update download. The static showFailedNotification posts a
 * download-failed notice under id 10001 straight away. showDownloadingNotification only builds an
 * indeterminate progress notification, keeps its builder and returns it for the caller to post.
 * updateProgress reuses that builder to post the percentage under id 10000, and it does nothing
 * until showDownloadingNotification has run on the same instance.
 */
package com.eltalix.yanxishe.modules.customer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.NotificationChannelUtils;

public class AppUpdateNotification {

    private Notification notification;
    private NotificationCompat.Builder builder;

    public static void showFailedNotification(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both notifications use request code 1 with FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent to SettingActivity. FLAG_ACTIVITY_NEW_TASK allows the start from a
        // non-Activity context.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Notification notification = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.download_channel")
                .setContentTitle("app 更新")
                .setContentText("下载失败")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .build();
        NotificationChannelUtils.getNotificationManager().notify(10001, notification);
    }

   public Notification showDownloadingNotification(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        builder = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.download_channel")
               .setContentTitle("正在下载")
               .setContentText("版本更新下载")
               .setProgress(100, 0, true)
               .setWhen(System.currentTimeMillis())
               .setSmallIcon(R.drawable.jpush_notification_icon)
               .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
               .setContentIntent(pendingIntent)
               .setAutoCancel(true);
        notification = builder.build();
        // This assignment replaces every flag that build() set, including auto-cancel, and leaves
        // only FLAG_NO_CLEAR so the notice cannot be cleared by the user.
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Returns null until showDownloadingNotification runs. After that it returns that method's
     * result, not the notifications rebuilt by updateProgress.
     */
    public Notification getNotification(){
        return notification;
    }

    public void updateProgress(int progress) {
       try {
           if (null != builder) {
               // Each update rebuilds from the stored builder with a determinate bar, so progress
               // 42 gives the text "版本更新下载42%" and a bar at 42 of 100.
               builder.setContentText("版本更新下载" + progress + "%").setProgress(100, progress, false);
               Notification notification = builder.build();
               NotificationChannelUtils.getNotificationManager().notify(10000, notification);
           }
       }catch (Exception e){
           // Any failure while building or posting is logged and swallowed, so a progress update
           // never throws to its caller.
           e.printStackTrace();
           KLog.logException(e);
       }
    }
}
