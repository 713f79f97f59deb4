/*
 * Builds the RemoteAction buttons shown on a picture-in-picture window for media playback. Each
 * button wraps a broadcast PendingIntent carrying one of the MediaIntent actions. The play
 * button's icon depends on whether mediaData reports playing. Both builders return an empty list
 * below 8.0, for null media data, or when the activity reports too few PiP action slots. The
 * resulting list can be passed as the actions of PicInPicManager's startPipMode or
 * updatePipParams.
 */
package com.eltalix.yanxishe.tools;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.receiver.MediaIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建画中画的action
 */
public class PicInPicRemoteAction {

    /**
     * Returns a single toggle button when the window allows at least one action. Its PendingIntent
     * uses request code 1 with the toggle action, the same pair buildMediaActions uses for its
     * toggle while not playing, so the two share one PendingIntent.
     */
    public static List<RemoteAction> buildPlayPauseActions(FragmentActivity fragmentActivity, MediaNotification.MediaData mediaData) {
        List<RemoteAction> actions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return actions;
        if (mediaData == null) return actions;
        int maxNumPictureInPictureActions = fragmentActivity.getMaxNumPictureInPictureActions();

        if (maxNumPictureInPictureActions > 0) {
            //播放
            final Intent playIntent = new Intent();
            playIntent.setAction(MediaIntent.actionMediaToggle);
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent instead of creating another, and
            // FLAG_IMMUTABLE keeps the intent from being filled in by whoever fires it.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(fragmentActivity,
                    0x01,
                    playIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Title and description are empty strings, so only the icon identifies the button; it
            // shows pause while playing and play otherwise.
            RemoteAction playRemoteAction = new RemoteAction(Icon.createWithResource(fragmentActivity,
                    mediaData.isPlaying() ? R.mipmap.ic_video_pause : R.mipmap.ic_video_play),
                    "",
                    "", playPendingIntent);
            actions.add(playRemoteAction);
        }
        return actions;
    }

    /**
     * Returns previous, toggle and next buttons only when at least three action slots exist. For 1
     * or 2 slots it returns an empty list rather than a partial row. A count of 0 or less also
     * yields an empty list, because neither branch runs.
     */
    public static List<RemoteAction> buildMediaActions(FragmentActivity fragmentActivity,
                                                       MediaNotification.MediaData mediaData) {
        List<RemoteAction> actions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return actions;
        if (mediaData == null) return actions;
        int maxNumPictureInPictureActions = fragmentActivity.getMaxNumPictureInPictureActions();

        // 当画中画小于3个时,则不创建
        if (maxNumPictureInPictureActions > 0 && maxNumPictureInPictureActions < 3) {
            return actions;
        }
        if (maxNumPictureInPictureActions >= 3) {
            //上一个
            final Intent preIntent = new Intent();
            preIntent.setAction(MediaIntent.actionMediaPre);
            // Previous and next share request code 1, but their intents have different actions, so
            // they still get separate PendingIntents.
            PendingIntent prePendingIntent = PendingIntent.getBroadcast(fragmentActivity,
                    0x01,
                    preIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteAction preRemoteAction = new RemoteAction(Icon.createWithResource(fragmentActivity,
                    R.mipmap.ic_notifi_media_white_pre_icon),
                    "",
                    "", prePendingIntent);
            actions.add(preRemoteAction);


            //播放
            final Intent playIntent = new Intent();
            playIntent.setAction(MediaIntent.actionMediaToggle);
            // The request code follows the play state: 0 while playing and 1 when paused, so the
            // two states map to different PendingIntents.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(fragmentActivity,
                    mediaData.isPlaying() ? 0 : 0x01,
                    playIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteAction playRemoteAction = new RemoteAction(Icon.createWithResource(fragmentActivity,
                    mediaData.isPlaying() ? R.mipmap.ic_video_pause : R.mipmap.ic_video_play),
                    "",
                    "", playPendingIntent);
            actions.add(playRemoteAction);

            //下一个
            final Intent nextIntent = new Intent();
            nextIntent.setAction(MediaIntent.actionMediaNext);
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(fragmentActivity,
                    0x01,
                    nextIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteAction nextRemoteAction = new RemoteAction(Icon.createWithResource(fragmentActivity,
                    R.mipmap.ic_notifi_media_white_next_icon),
                    "",
                    "", nextPendingIntent);
            actions.add(nextRemoteAction);
        }

        return actions;
    }
}
