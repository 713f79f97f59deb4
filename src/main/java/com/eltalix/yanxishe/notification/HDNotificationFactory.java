/*
 * Builds the persistent playback notification from shared static data. setNoticeData fills a
 * single NoticeData with the cover URL and course name, and createPlayNotification reads it.
 * setNoticeData must therefore be called first, because mNoticeData starts null. The notification
 * uses a custom RemoteViews layout whose clickable area opens the given component.
 */
package com.eltalix.yanxishe.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

/**
 * 功能介绍：灵活构造通知栏代码
 */

public class HDNotificationFactory {

    /**
     * Shared by all callers and reused across calls, so each setNoticeData overwrites the previous
     * course.
     */
    private static NoticeData mNoticeData;

    public static NoticeData getNoticeData() {
        return mNoticeData;
    }

    public static void setNoticeData(String imageUrl, String courseName) {
        if (mNoticeData == null) {
            mNoticeData = new NoticeData();
        }

        mNoticeData.setImageUrl(imageUrl);
        mNoticeData.setCourseName(courseName);
    }

    public static Notification createPlayNotification(final Context context, ComponentName componentName) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_controller);
        remoteViews.setTextViewText(R.id.tv_noti_title, mNoticeData.getCourseName());
        // The cover is set on the same RemoteViews only in onSuccess; on failure the layout keeps
        // its own image.
        ImageLoaderUtils.getBitmap(context, mNoticeData.getImageUrl(), new ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.img_noti_cover, bitmap);
            }

            @Override
            public void onFail() {

            }
        });
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(remoteViews);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);//设置通知小ICON
        Intent  intentNoti = new Intent();
        intentNoti.setComponent(componentName);
        // NEW_TASK is needed to start an activity from outside an activity context, and SINGLE_TOP
        // reuses the activity when it is already on top instead of stacking a copy.
        intentNoti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, later calls update the extras of the same
        // pending intent instead of creating a new one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intentNoti, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.layout_notice_play, resultPendingIntent);

        Notification notification = mBuilder.build();
        // Assigning the field replaces any flags the builder set, leaving only FLAG_NO_CLEAR, so
        // the notification is not removed by a clear-all.
        notification.flags = Notification.FLAG_NO_CLEAR;// 设置常驻 Flag
        return notification;
    }


    public static class NoticeData {
        private String imageUrl;

        private String courseName;

        private NoticeData() {
        }

        String getImageUrl() {
            return imageUrl;
        }

        void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        String getCourseName() {
            return courseName;
        }

        void setCourseName(String courseName) {
            this.courseName = courseName;
        }

    }

    public interface PlayAction {
        String PLAY_AND_PAUSE = "notification_play_and_pause";
        String PLAY_PRE = "notification_clear";
        String PLAY_NEXT = "notification_next";
        String PLAY_CLEAR = "notification_pre";
    }

}
