/*
 * Builds the ongoing notification that CommonForegroundService shows from a NotifiData: the title
 * becomes the content title, and the tap action is an activity PendingIntent. When a class name is
 * given, a tap opens MediaNotifiOpenActivity with that name as an extra. Any NotifiData extras are
 * copied onto the same intent.
 */
package com.eltalix.yanxishe.base.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.MediaNotifiOpenActivity;

import app.common.AppContextHolder;

/**
 * 只完成基本常驻消息
 */
public class ForegroundNotificationBuilder {

    public static Notification buildNotification(Context context, CommonForegroundService.NotifiData notifiData){
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(notifiData.getClassName())){
            intent.setComponent(new ComponentName(AppContextHolder.getInstance().getApplication().getPackageName(), MediaNotifiOpenActivity.class.getName()));
            intent.putExtra(MediaNotifiOpenActivity.OpenActivityClassName,notifiData.className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (notifiData.getExtras() != null){
            intent.putExtras(notifiData.getExtras());
        }
        intent.setPackage(AppContextHolder.getInstance().getApplication().getPackageName());

        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent slot,
        // so the extras of a newer notification replace those of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"com.eltalix.yanxishe.common_channel")
                .setContentTitle(notifiData.getTitle())
                .setContentText("正在进行")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Notification notification = builder.build();

        // Assigning instead of OR-ing replaces every flag the builder set, including the
        // auto-cancel flag from setAutoCancel, so the notification carries only FLAG_NO_CLEAR and
        // is kept when the user clears all notifications.
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }

}
