/*
 * Builds and refreshes the ongoing download notification, which opens DownloadedActivity when
 * tapped. showNotification must run first, because it creates the shared builder and each update
 * method does nothing while builder is null. The updates change that same builder, rebuild it and
 * post the result under id 2000, so settings from one call, such as the progress bar, carry into
 * later notifications. Exceptions thrown during an update are printed and logged, not rethrown.
 */
package download.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.ui.DownloadedActivity;
import com.eltalix.yanxishe.tools.NotificationHelper;

import app.common.AppContextHolder;

public class DownloadNotifier {
    private NotificationCompat.Builder builder;

    private Notification notification;

    /**
     * Every call reuses request code 1 with FLAG_UPDATE_CURRENT, and extras do not make intents
     * differ. The existing PendingIntent therefore takes the newest sku_mode and company_id.
     */
    private PendingIntent buildContentIntent(Context context, VideoDownloadInfo videoDownloadInfo) {
        Intent intent = new Intent(context, DownloadedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without course data, the intent opens the activity with no extras.
        if (videoDownloadInfo != null && videoDownloadInfo.getCourseData() != null) {
            intent.putExtra("sku_mode", videoDownloadInfo.getCourseData().getSku_mode());
            intent.putExtra("company_id", videoDownloadInfo.getCourseData().getCompany_id());
        }
        // Takes the package name from the application-wide context, so the intent resolves only
        // inside this app.
        intent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public Notification showNotification(Context context) {
        Intent intent = new Intent(context, DownloadedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);


        builder = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.download_channel")
                .setContentTitle("正在离线")
                .setContentText("正在下载").setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Kept so getNotification can return it; the notifications built later by the updates are
        // not stored here.
        notification = builder.build();
        // no clearable
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Not posted here; the caller decides how to show it.
        return notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public void updateTextWithSuffix(Context context, VideoDownloadInfo videoDownloadInfo, String suffix) {
        String title = "正在下载";
        if (videoDownloadInfo != null) {
            title = videoDownloadInfo.getVideoName();
        }
        try {
            if (builder != null) {
                // For the name "Intro" and the suffix " 50%", the text becomes "Intro 50%",
                // because nothing is inserted between the two.
                builder.setContentText(String.format("%1$s%2$s", title, suffix));
                builder.setContentIntent(buildContentIntent(context, videoDownloadInfo));
                Notification notification = builder.build();
                // Using the same id each time makes the system replace the existing entry rather
                // than add another.
                NotificationHelper.getNotificationManager().notify(2000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
    }

    /**
     * Changes only the text, so any subtext and progress bar left by an earlier updateProgress
     * stay visible.
     */
    public void updateText(Context context, VideoDownloadInfo videoDownloadInfo) {
        String title = "正在下载";
        if (videoDownloadInfo != null) {
            title = videoDownloadInfo.getVideoName();
        }
        try {
            if (builder != null) {
                builder.setContentText(title);
                builder.setContentIntent(buildContentIntent(context, videoDownloadInfo));
                Notification notification = builder.build();
                NotificationHelper.getNotificationManager().notify(2000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
    }

    public void updateProgress(Context context, VideoDownloadInfo videoDownloadInfo, int progress) {
        String title = "正在下载";
        if (videoDownloadInfo != null) {
            title = videoDownloadInfo.getVideoName();
        }
        try {
            if (builder != null) {
                // The bar maximum is 100, so progress is read as a percentage: 45 shows "45%" and
                // fills 45 of 100.
                builder.setContentText(title).setSubText(progress + "%").setProgress(100, progress, false);
                builder.setContentIntent(buildContentIntent(context, videoDownloadInfo));
                Notification notification = builder.build();
                NotificationHelper.getNotificationManager().notify(2000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
    }

}
