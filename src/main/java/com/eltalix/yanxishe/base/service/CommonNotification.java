/*
 * Builds the ongoing notification for a foreground service from its NotifiData. Tapping it
 * launches MediaNotifiOpenActivity, which receives the target activity's class name along with any
 * extras. The notification uses a fixed channel id, and on Android 8 and later that channel must
 * be registered before the notification is shown.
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

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.MediaNotifiOpenActivity;

/**
 * 通用通知实现
 */
public class CommonNotification {

    /**
     * 构建通用Notification实例
     */
    public static Notification buildNotification( Context serviceContext, CommonForegroundService.NotifiData notifiData ) {

        Intent intent = new Intent();
        // With no class name, the intent gets no component and no flags, only the extras.
        if( !TextUtils.isEmpty(notifiData.getOpenActivityClassName()) ){
            intent.setComponent(new ComponentName(ApplicationContextHolder.getInstance().getApplication().getPackageName(), MediaNotifiOpenActivity.class.getName()));
            intent.putExtra(MediaNotifiOpenActivity.OpenActivityClassName, notifiData.openActivityClassName);
            // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses
            // MediaNotifiOpenActivity if it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if( notifiData.getExtras() != null ) {
            intent.putExtras( notifiData.getExtras() );
        }

        // The fixed request code 1 with FLAG_UPDATE_CURRENT makes every notification built here
        // share one PendingIntent. The latest extras replace the earlier ones. FLAG_IMMUTABLE
        // declares mutability, which Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity( serviceContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

        // The body text is fixed; only the title comes from the data.
        String contentText = "正在进行";

        NotificationCompat.Builder builder = new NotificationCompat.Builder( serviceContext, "com.eltalix.yanxishe.common_channel" )
                .setContentTitle( notifiData.getTitle() )
                .setContentText( contentText )
                .setWhen( System.currentTimeMillis() )
                .setSmallIcon( R.drawable.jpush_notification_icon )
                .setLargeIcon( BitmapFactory.decodeResource( serviceContext.getResources(), R.mipmap.ic_launcher ) )
                .setContentIntent( pendingIntent )
                .setAutoCancel( true );

        Notification notification = builder.build();

        // 防止通知消息被误删除
        notification.flags = Notification.FLAG_NO_CLEAR;

        return notification;
    }
}
