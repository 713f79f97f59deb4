/*
 * Builds the RemoteAction lists shown on a picture-in-picture window during media playback. Each
 * action wraps a broadcast PendingIntent that is restricted to the app's own package and carries
 * one MediaActions action, and the play/pause icon follows MediaData.isPlaying. buildSingleAction
 * offers just the toggle, while buildPipActions offers previous, toggle and next, but only when
 * the activity can show at least three actions. Both return an empty list, never null, below
 * Android 8.0 or when there is no media data.
 */
package com.eltalix.yanxishe.tools;

import static android.app.PendingIntent.FLAG_IMMUTABLE;
import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.common.AppContextHolder;
import app.media.MediaActions;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.MediaNotification;

import java.util.ArrayList;
import java.util.List;

public class PipActionFactory {

    /**
     * Request code shared by the broadcasts; they still stay separate PendingIntents because each
     * intent has a different action.
     */
    private static final int REQUEST_CODE_COURSE_TOGGLE = 1;

    public static List<RemoteAction> buildSingleAction(FragmentActivity fragmentActivity,
                                                       MediaNotification.MediaData mediaData) {
        List<RemoteAction> actions = new ArrayList<>();
        // RemoteAction and getMaxNumPictureInPictureActions need API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return actions;
        }
        if (mediaData == null) {
            return actions;
        }

        // Added only when the system allows at least one action; the icon is pause while playing
        // and play otherwise.
        if (fragmentActivity.getMaxNumPictureInPictureActions() > 0) {
            final Intent intent = new Intent();
            intent.setPackage(AppContextHolder.getInstance().getApplication().getPackageName());
            intent.setAction(MediaActions.ACTION_MEDIA_TOGGLE);
            // FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it;
            // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent instead of making
            // another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(fragmentActivity,
                    REQUEST_CODE_COURSE_TOGGLE, intent, FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT);
            actions.add(new RemoteAction(
                    Icon.createWithResource(fragmentActivity,
                            mediaData.isPlaying() ? R.mipmap.ic_video_pause : R.mipmap.ic_video_play),
                    "", "", pendingIntent));
        }
        return actions;
    }

    public static List<RemoteAction> buildPipActions(FragmentActivity fragmentActivity,
                                                     MediaNotification.MediaData mediaData) {
        List<RemoteAction> actions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return actions;
        }
        if (mediaData == null) {
            return actions;
        }

        final int max = fragmentActivity.getMaxNumPictureInPictureActions();
        // A limit of 1 or 2 gives an empty list rather than a partial one, and a limit of 0 also
        // gives nothing because the block below needs at least 3.
        if (max > 0 && max < 3) {
            return actions;
        }

        if (max >= 3) {
            final Intent prevIntent = new Intent();
            prevIntent.setPackage(AppContextHolder.getInstance().getApplication().getPackageName());
            prevIntent.setAction(MediaActions.ACTION_MEDIA_PREVIOUS);
            PendingIntent prev = PendingIntent.getBroadcast(fragmentActivity,
                    REQUEST_CODE_COURSE_TOGGLE, prevIntent, FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT);
            actions.add(new RemoteAction(
                    Icon.createWithResource(fragmentActivity,
                            R.mipmap.ic_notifi_media_white_pre_icon),
                    "", "", prev));

            final Intent toggleIntent = new Intent();
            toggleIntent.setPackage(AppContextHolder.getInstance().getApplication().getPackageName());
            toggleIntent.setAction(MediaActions.ACTION_MEDIA_TOGGLE);
            // The toggle's request code is 0 while playing and 1 while paused, so each state gets
            // its own PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(fragmentActivity,
                    mediaData.isPlaying() ? 0 : REQUEST_CODE_COURSE_TOGGLE, toggleIntent, FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT);
            actions.add(new RemoteAction(
                    Icon.createWithResource(fragmentActivity,
                            mediaData.isPlaying() ? R.mipmap.ic_video_pause : R.mipmap.ic_video_play),
                    "", "", pendingIntent));

            final Intent nextIntent = new Intent();
            nextIntent.setPackage(AppContextHolder.getInstance().getApplication().getPackageName());
            nextIntent.setAction(MediaActions.ACTION_MEDIA_NEXT);
            PendingIntent next = PendingIntent.getBroadcast(fragmentActivity,
                    REQUEST_CODE_COURSE_TOGGLE, nextIntent, FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT);
            actions.add(new RemoteAction(
                    Icon.createWithResource(fragmentActivity,
                            R.mipmap.ic_notifi_media_white_next_icon),
                    "", "", next));

        }

        // Actions appear in the order previous, toggle, next.
        return actions;
    }

}
