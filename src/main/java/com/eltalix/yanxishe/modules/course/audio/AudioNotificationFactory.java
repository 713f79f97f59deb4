/*
 * Builds the ongoing notification for course audio playback from a custom RemoteViews layout
 * showing the course title and cover. setNoticeData must be called first to fill a shared static
 * NoticeData. createPlayNotification then reads it, loads the cover, and makes a tap on the layout
 * open the given activity component.
 */
package com.eltalix.yanxishe.modules.course.audio;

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
 * 音频播放通知的工厂
 */
public class AudioNotificationFactory {

    /**
     * Shared by every notification built; it is null until setNoticeData first runs, and
     * createPlayNotification reads it without a null check.
     */
    private static NoticeData mNoticeData;

    public static NoticeData getNoticeData() {
        return mNoticeData;
    }

    public static void setNoticeData(String imageUrl, String courseName) {
        // Reused across calls: later calls overwrite the two fields rather than creating a new
        // object.
        if(mNoticeData == null) {
            mNoticeData = new NoticeData();
        }
        mNoticeData.setImageUrl(imageUrl);
        mNoticeData.setCourseName(courseName);
    }

    /**
     * 创建一个通知
     */
    public static Notification createPlayNotification(Context mContext, ComponentName componentName) {
        Notification notification;
        final RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_play_controller);
        remoteViews.setTextViewText(R.id.tv_noti_title, mNoticeData.getCourseName());
        // The cover is set on the RemoteViews only when the loader reports success; on failure no
        // image is set.
        ImageLoaderUtils.getBitmap(mContext, mNoticeData.getImageUrl(), new ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.img_noti_cover, bitmap);
            }

            @Override
            public void onFail() {

            }
        });

        /**初始化一个Builder*/
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

        mBuilder.setContent(remoteViews);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Intent intentNoti = new Intent();
        intentNoti.setComponent(componentName);
        intentNoti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent for
        // this intent, and SINGLE_TOP reuses the activity if it is already on top.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intentNoti, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_notice_play, resultPendingIntent);
        notification = mBuilder.build();
        // Keeps the notification from being removed by clear-all; the plain assignment replaces
        // any flags the builder had set.
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }

    interface PlayAction {
        String PLAY_AND_PAUSE = "notification_play_and_pause";
        String PLAY_PRE = "notification_clear";
        String PLAY_NEXT = "notification_next";
        String PLAY_CLEAR = "notification_pre";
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
}
