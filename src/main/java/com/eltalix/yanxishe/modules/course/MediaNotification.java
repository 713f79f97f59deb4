/*
 * Builds and posts a single media playback notification with custom compact and expanded layouts.
 * showNotification stores a clone of the data in currentData and calls buildNotification;
 * createNotification does the same for a caller that posts the notification itself.
 * buildNotification reads the bar shade into darkTheme, fills both layouts through bindContent and
 * bindClickIntents, builds the notification, and starts cover loads that post it again when the
 * image arrives. The buttons send broadcasts that MediaBroadcaseReceiver subclasses handle, and
 * the body opens MediaNotifiOpenActivity. All of this state is static, so only one playback
 * notification is tracked at a time.
 */
package com.eltalix.yanxishe.modules.course;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.tools.NotificationColorUtils;
import com.eltalix.yanxishe.tools.NotificationHelper;

import app.common.AppContextHolder;
import app.media.MediaActions;

/**
 * 媒体提示栏播放工具类
 */
public class MediaNotification {

    /**
     * Set at the start of each build from the current notification bar shade, and read by
     * bindContent for the text color, the icons and the accent color. It must be set before any
     * bindContent call.
     */
    private static boolean darkTheme;
    /**
     * Snapshot of the data last built, which showNotification compares against to skip a repost.
     * Because it is a clone, later changes the caller makes to its own MediaData don't alter it.
     */
    private static MediaData currentData;
    /**
     * The cover load targets of the last build. They are cleared before the next build.
     */
    private static NotificationTarget coverTarget;
    private static NotificationTarget bigCoverTarget;


    /**
     * Fills the compact and the expanded layouts with the same data and click intents, builds the
     * notification, then starts the cover loads that update it when the image arrives.
     */
    private static Notification buildNotification(Context context, MediaData mediaData) {
        darkTheme = NotificationColorUtils.isDarkNotificationBar(context);

        // API 32 及以上使用单独的布局
        RemoteViews contentView;
        // API 32 and later get their own compact layout; the expanded layout is the same on all
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_play_controller_v32);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_play_controller);
        }

        RemoteViews bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_play_controller_big);

        // The notification is posted on this channel id, which must already exist on Android O and
        // later for the notification to appear.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "com.eltalix.yanxishe.play_channel");
        //内容
        mBuilder.setContent(contentView);
        //扩展横幅
        mBuilder.setCustomBigContentView(bigContentView);
        //小图标
        mBuilder.setSmallIcon(R.drawable.jpush_notification_icon);
        //大图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Content and click binding run once per layout, because each RemoteViews carries its own
        // texts, icons and intents.
        bindContent(mediaData, mBuilder, contentView);
        bindClickIntents(context, contentView, mediaData);

        bindContent(mediaData, mBuilder, bigContentView);
        bindClickIntents(context, bigContentView, mediaData);

        Notification notification = mBuilder.build();


        // Cancels the previous build's cover loads so they cannot re-post its outdated notification.
        Glide.with(AppContextHolder.getInstance().getContext()).clear(coverTarget);
        Glide.with(AppContextHolder.getInstance().getContext()).clear(bigCoverTarget);

        // With no cover URL, the layouts keep whatever image they define for img_noti_cover.
        // getCoverUrl returns an empty string for null, so a null URL and an empty one both skip
        // loading.
        if (mediaData != null && !TextUtils.isEmpty(mediaData.getCoverUrl())) {
            // Each target keeps the built notification and its layout. When the bitmap arrives,
            // Glide's NotificationTarget puts it into img_noti_cover and posts the notification
            // again under id 998898, the same id showNotification uses, so it replaces the one on
            // screen.
            NotificationTarget notificationTarget = coverTarget = new CoverTarget(context, R.id.img_noti_cover, contentView, notification, 998898);
            Glide.with(AppContextHolder.getInstance().getContext()).asBitmap().load(mediaData.getCoverUrl())
                    .placeholder(R.mipmap.media_ic_notifi_course_default_bg).placeholder(R.mipmap.media_ic_notifi_course_default_bg).into(notificationTarget);

            // The expanded layout needs its own load and target, because a target updates only the
            // single RemoteViews it was given.
            NotificationTarget notificationBigTarget = bigCoverTarget = new CoverTarget(context, R.id.img_noti_cover, bigContentView, notification, 998898);
            Glide.with(AppContextHolder.getInstance().getContext()).asBitmap().load(mediaData.getCoverUrl())
                    .placeholder(R.mipmap.media_ic_notifi_course_default_bg).placeholder(R.mipmap.media_ic_notifi_course_default_bg).into(notificationBigTarget);
        }

        return notification;
    }

    /**
     * A cleared load leaves the shown notification alone: the build that cleared it posts a newer
     * one under the same id.
     */
    private static class CoverTarget extends NotificationTarget {
        CoverTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId) {
            super(context, viewId, remoteViews, notification, notificationId);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    /**
     * The body opens MediaNotifiOpenActivity with the given extras plus the target class name and
     * route path, and is bound only when a class name is set. Each of the four buttons sends a
     * broadcast inside this package with its own action and with sourceFlag under EXTRA_IS_AUDIO,
     * which MediaBroadcaseReceiver uses to pick the player.
     */
    private static void bindClickIntents(Context context, RemoteViews remoteViews, MediaData mediaData) {
        if (mediaData != null && !TextUtils.isEmpty(mediaData.openActivityClassName)) {
            ComponentName componentName = new ComponentName(AppContextHolder.getInstance().getContext().getPackageName(), MediaNotifiOpenActivity.class.getName());
            Intent openAppIntent = new Intent();
            openAppIntent.setComponent(componentName);
            if (mediaData.getExtras() != null) {
                openAppIntent.putExtras(mediaData.getExtras());
            }
            openAppIntent.putExtra(MediaNotifiOpenActivity.OpenActivityClassName, mediaData.getOpenActivityClassName());
            openAppIntent.putExtra(MediaNotifiOpenActivity.OpenActivityRoutePath, mediaData.getOpenActivityRoutePath());
            // SINGLE_TOP delivers the intent to an existing top instance of the activity instead
            // of creating another one.
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openAppIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
            // With the same request code and FLAG_UPDATE_CURRENT, each build replaces the extras
            // of the one existing pending intent instead of creating a new one.
            PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, 1, openAppIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.layout_notice_play, openAppPendingIntent);
        }

        Intent stopPlayServiceIntent = new Intent();
        // Setting the package keeps the broadcast within this app, where the receiver registered
        // by MediaBroadcaseReceiver.register listens.
        stopPlayServiceIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        stopPlayServiceIntent.setAction(MediaActions.ACTION_MEDIA_RELEASE);
        stopPlayServiceIntent.putExtra(MediaActions.EXTRA_IS_AUDIO, mediaData.sourceFlag);
        // All four broadcasts share request code 1, but their actions differ, so Android keeps
        // them as separate pending intents.
        PendingIntent stopPlayServicePendingIntent = PendingIntent.getBroadcast(context, 1, stopPlayServiceIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, stopPlayServicePendingIntent);

        Intent togglePlayServiceIntent = new Intent();
        togglePlayServiceIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        togglePlayServiceIntent.setAction(MediaActions.ACTION_MEDIA_TOGGLE);
        togglePlayServiceIntent.putExtra(MediaActions.EXTRA_IS_AUDIO, mediaData.sourceFlag);
        PendingIntent togglePlayServicePendingIntent = PendingIntent.getBroadcast(context, 1, togglePlayServiceIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_noti_contr_toggle_play, togglePlayServicePendingIntent);

        Intent nextPlayServiceIntent = new Intent();
        nextPlayServiceIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        nextPlayServiceIntent.setAction(MediaActions.ACTION_MEDIA_NEXT);
        nextPlayServiceIntent.putExtra(MediaActions.EXTRA_IS_AUDIO, mediaData.sourceFlag);
        PendingIntent nextPlayServicePendingIntent = PendingIntent.getBroadcast(context, 1, nextPlayServiceIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_noti_contr_next, nextPlayServicePendingIntent);

        Intent previousPlayServiceIntent = new Intent();
        previousPlayServiceIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
        previousPlayServiceIntent.setAction(MediaActions.ACTION_MEDIA_PREVIOUS);
        previousPlayServiceIntent.putExtra(MediaActions.EXTRA_IS_AUDIO, mediaData.sourceFlag);
        PendingIntent previousPlayServicePendingIntent = PendingIntent.getBroadcast(context, 1, previousPlayServiceIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_noti_contr_pre, previousPlayServicePendingIntent);

    }

    /**
     * Does nothing when any argument is null. On a dark bar it uses a white title and white icons;
     * otherwise it uses a dark grey title and dark icons. Previous and next show a disabled icon
     * when unavailable, and the toggle shows pause while playing and play while paused.
     */
    private static void bindContent(MediaData mediaData, NotificationCompat.Builder builder, RemoteViews remoteViews) {
        if (remoteViews == null || mediaData == null || builder == null) {
            return;
        }
        remoteViews.setTextViewText(R.id.tv_noti_title, mediaData.getMediaName());
        remoteViews.setTextColor(R.id.tv_noti_title, darkTheme ? Color.WHITE : 0xff333333);

        int closeIcon = darkTheme ? R.mipmap.ic_notifi_media_white_close_icon : R.mipmap.ic_notifi_media_dark_close_icon;
        remoteViews.setImageViewResource(R.id.iv_close, closeIcon);

        if (mediaData.hasPrevious) {
            int preIcon = darkTheme ? R.mipmap.ic_notifi_media_white_pre_icon : R.mipmap.ic_notifi_media_dark_pre_icon;
            remoteViews.setImageViewResource(R.id.iv_noti_contr_pre, preIcon);
        } else {
            remoteViews.setImageViewResource(R.id.iv_noti_contr_pre, R.mipmap.ic_notifi_media_disable_pre_icon);
        }

        if (mediaData.hasNext) {
            int nextIcon = darkTheme ? R.mipmap.ic_notifi_media_white_next_icon : R.mipmap.ic_notifi_media_dark_next_icon;
            remoteViews.setImageViewResource(R.id.iv_noti_contr_next, nextIcon);
        } else {
            remoteViews.setImageViewResource(R.id.iv_noti_contr_next, R.mipmap.ic_notifi_media_disable_next_icon);
        }

        if (mediaData.playing) {
            int playIcon = darkTheme ? R.mipmap.ic_notifi_media_white_pause_icon : R.mipmap.ic_notifi_media_dark_pause_icon;
            remoteViews.setImageViewResource(R.id.iv_noti_contr_toggle_play, playIcon);
        } else {
            int pauseIcon = darkTheme ? R.mipmap.ic_notifi_media_white_play_icon : R.mipmap.ic_notifi_media_dark_play_icon;
            remoteViews.setImageViewResource(R.id.iv_noti_contr_toggle_play, pauseIcon);
        }

        builder.setColor(darkTheme ? Color.parseColor("#333333") : Color.WHITE);

    }

    /**
     * Always builds, even when the data equals currentData, and records the data so that a later
     * showNotification with equal data is skipped. The notification is returned for the caller to
     * post, and FLAG_NO_CLEAR keeps clear-all from dismissing it.
     */
    public static Notification createNotification(Context context, MediaData mediaData) {
        currentData = mediaData.clone();
        Notification notification = buildNotification(context, mediaData);
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }

    public static void showNotification(Context context, MediaData mediaData) {
        if (mediaData == null) {
            return;
        }
        DebugLog.logDebug(mediaData.toString());
        // equals compares only mediaName, playing and sourceFlag, so data that differs only in
        // cover, extras or previous/next availability is not posted again. Example: pausing
        // changes playing from true to false, so the notification is rebuilt showing the play
        // icon.
        if (mediaData.equals(currentData)) {
            return;
        }
        // The data is recorded before building, so a build that throws still counts as shown and
        // the same data is not tried again.
        currentData = mediaData.clone();
        try {
            Notification notification = buildNotification(context, mediaData);
            // Posted under the same id as the cover targets, so it replaces any earlier playback
            // notification.
            NotificationHelper.getNotificationManager().notify(998898, notification);
        } catch (Exception exception) {
            exception.printStackTrace();
            DebugLog.logThrowable(exception);
        }
    }

    /**
     * Parcelable so it can travel in intents or bundles. The field order in writeToParcel must
     * exactly match the order the Parcel constructor reads.
     */
    public static class MediaData implements Parcelable, Cloneable{
        private String openActivityClassName;
        private String openActivityRoutePath;
        private Bundle extras;
        private String coverUrl;
        private String mediaName;
        private boolean hasNext;
        private boolean hasPrevious;
        private boolean playing;
        /**
         * Copied into every button broadcast as the is-audio extra, so receivers can ignore events
         * meant for the other kind of player.
         */
        private boolean sourceFlag;

        public MediaData(String openActivityClassName, String openActivityRoutePath) {
            this.openActivityClassName = openActivityClassName;
            this.openActivityRoutePath = openActivityRoutePath;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public void setSourceFlag(boolean sourceFlag) {
            this.sourceFlag = sourceFlag;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * Two values are equal when their name, play state and source flag match; all other fields
         * are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            MediaData mediaData = (MediaData) obj;

            if (playing != mediaData.playing) return false;
            if (sourceFlag != mediaData.sourceFlag) return false;
            return mediaName != null ? mediaName.equals(mediaData.mediaName) : mediaData.mediaName == null;
        }

        @Override
        protected MediaData clone() {
            MediaData cloneData = null;
            try {
                cloneData = (MediaData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return cloneData;
        }

        @Override
        public int hashCode() {
            int result = mediaName != null ? mediaName.hashCode() : 0;
            result = 31 * result + (playing ? 1 : 0);
            result = 31 * result + (sourceFlag ? 1 : 0);
            return result;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setHasPrevious(boolean hasPrevious) {
            this.hasPrevious = hasPrevious;
        }

        public Bundle getExtras() {
            return extras;
        }

        /**
         * Null becomes an empty string, so callers can test for no cover with TextUtils.isEmpty
         * alone.
         */
        public String getCoverUrl() {
            return coverUrl == null ? "" : coverUrl;
        }

        public String getMediaName() {
            return mediaName == null ? "" : mediaName;
        }

        public String getOpenActivityClassName() {
            return openActivityClassName == null ? "" : openActivityClassName;
        }

        /**
         * Includes only the name and play state; showNotification writes this to the debug log.
         */
        @Override
        public String toString() {
            return "MediaData{" +
                    "mediaName='" + mediaName + '\'' +
                    ", isPlaying=" + playing +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.openActivityClassName);
            dest.writeString(this.openActivityRoutePath);
            dest.writeBundle(this.extras);
            dest.writeString(this.coverUrl);
            dest.writeString(this.mediaName);
            dest.writeByte((byte) (this.hasNext ? 1 : 0));
            dest.writeByte((byte) (this.hasPrevious ? 1 : 0));
            dest.writeByte((byte) (this.playing ? 1 : 0));
            dest.writeByte((byte) (this.sourceFlag ? 1 : 0));
        }

        /**
         * Unlike the other string getters, this one can return null.
         */
        public String getOpenActivityRoutePath() {
            return openActivityRoutePath;
        }

        public boolean isPlaying() {
            return playing;
        }

        protected MediaData(Parcel in) {
            this.openActivityClassName = in.readString();
            this.openActivityRoutePath = in.readString();
            this.extras = in.readBundle();
            this.coverUrl = in.readString();
            this.mediaName = in.readString();
            this.hasNext = in.readByte() != 0;
            this.hasPrevious = in.readByte() != 0;
            this.playing = in.readByte() != 0;
            this.sourceFlag = in.readByte() != 0;
        }

        /**
         * Rebuilds a MediaData through the Parcel constructor, reading fields in the order
         * writeToParcel wrote them.
         */
        public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
            @Override
            public MediaData createFromParcel(Parcel source) {
                return new MediaData(source);
            }

            @Override
            public MediaData[] newArray(int size) {
                return new MediaData[size];
            }
        };
    }


}
