/*
 * Manages a single download notification on the download channel. createNotification builds it and
 * keeps both the Notification and its NotificationCompat.Builder in fields. The update methods
 * change the content text, subtext, progress bar or tap intent on that same builder and post a
 * fresh build under notify id 2000. They do nothing until createNotification has run, because
 * builder starts null. Settings made by one update stay for the next, so a progress subtext set by
 * updateProgress is still shown after updateNotificationName.
 */
package com.eltalix.yanxishe.modules.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.ui.DownloadedActivity;
import com.eltalix.yanxishe.tools.NotificationChannelUtils;

public class DownloadNotification {
    private Notification notification;
    private NotificationCompat.Builder builder;

    /**
     * The tap opens DownloadedActivity with the course's sku_mode and company_id when course data
     * is present. It uses the same request code and target as createNotification. PendingIntent
     * matching ignores extras, so FLAG_UPDATE_CURRENT swaps the extras of the existing
     * PendingIntent instead of creating a second one.
     */
    private PendingIntent createDownloadedIntent(Context context, VideoDownloadInfo downloadInfo) {
        Intent mIntent = new Intent(context, DownloadedActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 传递参数
        if (downloadInfo != null && downloadInfo.getCourseData() != null) {
            mIntent.putExtra("sku_mode", downloadInfo.getCourseData().getSku_mode());
            mIntent.putExtra("company_id", downloadInfo.getCourseData().getCompany_id());
        }

        return PendingIntent.getActivity(context, 1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Must be called before any update method, since it is what creates builder.
     */
    public Notification createNotification(Context context) {

        Intent mIntent = new Intent(context, DownloadedActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);

        builder = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.download_channel");

        String title = "正在离线";

        builder.setContentTitle(title)
                .setContentText("正在下载")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notification = builder.build();
        // The assignment replaces every flag the builder set, so this instance carries only
        // FLAG_NO_CLEAR. Builds posted later by the update methods do not get this line.
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }


    /**
     * Returns null until createNotification has run.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * Joins the name and the suffix with no separator, so "Intro" and " (paused)" give "Intro
     * (paused)". A null downloadInfo shows the default label and gives an intent without extras.
     */
    public void updateNotificationWithSuffix(Context context, VideoDownloadInfo downloadInfo, String mSuffix) {
        String mVideoName = downloadInfo != null ? downloadInfo.getVideoName() : "正在下载";
        try {
            if (builder != null) {
                builder.setContentText(String.format("%1$s%2$s", mVideoName, mSuffix));
                builder.setContentIntent(createDownloadedIntent(context, downloadInfo));
                Notification notification = builder.build();
                NotificationChannelUtils.getNotificationManager().notify(2000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logException(e);
        }
    }

    /**
     * Changes only the text and the tap intent. An earlier subtext or progress bar stays, because
     * the builder is shared.
     */
    public void updateNotificationName(Context context, VideoDownloadInfo downloadInfo) {
        String mVideoName = downloadInfo != null ? downloadInfo.getVideoName() : "正在下载";
        try {
            if (builder != null) {
                builder.setContentText(mVideoName);
                builder.setContentIntent(createDownloadedIntent(context, downloadInfo));
                Notification notification = builder.build();
                NotificationChannelUtils.getNotificationManager().notify(2000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logException(e);
        }
    }

    /**
     * Progress is read as a percentage against a fixed maximum of 100, so 42 shows "42%" and a bar
     * at 42/100. The false argument keeps the bar determinate.
     */
    public void updateProgress(Context context, VideoDownloadInfo downloadInfo, int progress) {
        String mVideoName = downloadInfo != null ? downloadInfo.getVideoName() : "正在下载";
        try {
            if (builder != null) {
                // 在状态栏显示视频名和下载进度
                builder.setContentText(mVideoName)
                        .setSubText(progress + "%").setProgress(100, progress, false);
                builder.setContentIntent(createDownloadedIntent(context, downloadInfo));
                Notification notification = builder.build();
                NotificationChannelUtils.getNotificationManager().notify(2000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logException(e);
        }
    }
}
