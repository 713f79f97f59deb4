/*
 * Works out whether the system notification style uses light or dark text, and opens the settings
 * screens for notifications, app details or the whole device. isStatusBarDarkStyle computes the
 * colour once through getStatusBarTextColor. That method inflates the layout of a blank
 * notification and reads its title colour or, failing that, the colour of its largest text. The
 * result stays in static fields for the rest of the process. The settings helpers fall back from
 * the most specific screen to more general ones when the platform version or a failed launch rules
 * the specific one out.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.debug.klog.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotificationUtils {
    /**
     * Returned whenever the text colour cannot be read.
     */
    private static int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * colorCached and cachedTextColor form a one-time cache. Nothing resets them, so a later
     * change of system theme is not picked up in this process.
     */
    private static boolean colorCached = false;
    private static int cachedTextColor = Color.WHITE;

    /**
     * Walks the view tree breadth first and collects every TextView below the group. It then
     * returns the current colour of the one with the largest text size; on a tie the first one
     * found wins.
     */
    private static int getLargestTextColor(ViewGroup group) {
        int resultColor = DEFAULT_TEXT_COLOR;

        List<TextView> textViews = new ArrayList<>();
        LinkedList<ViewGroup> viewGroups = new LinkedList<>();
        viewGroups.add(group);

        while (viewGroups.size() > 0) {
            ViewGroup viewGroup = viewGroups.getFirst();
            for (int i = 0;i < viewGroup.getChildCount();i ++) {
                // Nested groups are queued to be scanned later, so TextViews at any depth are
                // reached.
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewGroups.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    textViews.add((TextView) viewGroup.getChildAt(i));
                }
            }

            // The group being processed is the head of the queue, so this drops it once all its
            // children have been queued or collected.
            viewGroups.remove(viewGroup);
        }


        int index = 0;
        // Starting far below any real size means the first non-null TextView always takes the
        // lead.
        float maxTextSize = (float) Integer.MIN_VALUE;
        for (int i = 0;i < textViews.size();i ++) {
            TextView textView = textViews.get(i);
            if (textView != null) {
                float textSize = textView.getTextSize();
                if (textSize > maxTextSize) {
                    maxTextSize = textSize;
                    index = i;
                }
            }
        }

        // index stays 0 when nothing was collected, so this check decides whether there is a
        // colour to read at all.
        if (ArrayUtils.isValidIndex(textViews, index)) {
            resultColor = textViews.get(index).getCurrentTextColor();
        }


        return resultColor;
    }


    /**
     * Builds an empty notification, inflates the layout resource behind its content view, and
     * reads the colour of the standard title view if the layout has one; otherwise it takes the
     * largest text. Any failure is logged and the default black is returned.
     */
    private static int getStatusBarTextColor(Context context) {
        int textColor = DEFAULT_TEXT_COLOR;

        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            RemoteViews remoteViews = builder.build().contentView;
            // When the built notification carries no content view there is no layout to inspect.
            if (remoteViews == null) {
                return textColor;
            }
            int layoutId = remoteViews.getLayoutId();

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
            if (viewGroup == null) {
                return textColor;
            }

            if (viewGroup.findViewById(android.R.id.title) != null) {
                TextView textView = viewGroup.findViewById(android.R.id.title);
                textColor = textView.getCurrentTextColor();
            } else {
                textColor = getLargestTextColor(viewGroup);
            }
        } catch (Exception e) {
            KLog.error("NotificationUtils", "获取系统通知栏文字颜色异常", e);
        }

        return textColor;
    }

    /**
     * Returns true when the notification text is not close to black, meaning light text on a dark
     * background. For example, white text lies about 441.7 from black, beyond the 180 threshold,
     * so the result is true. Errors give false.
     */
    public static boolean isStatusBarDarkStyle(Context context) {
        try {
            if (!colorCached) {
                cachedTextColor = getStatusBarTextColor(context);
                colorCached = true;
            }

            return !isColorSimilar(Color.BLACK, cachedTextColor);
        } catch (Exception e) {
            KLog.error("NotificationUtils", "获取系统通知栏风格属性异常", e);
        }



        return false;
    }

    /**
     * 通知开关,即app通知权限是否打开了,同一些系统权限一样,用户可以去设置里面开启,或者关闭   系统权限
     *
     * @return true  已经开启了
     */
    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }



    /**
     * Compares two colours by Euclidean distance in RGB, with alpha forced opaque on both so it
     * never counts. For example, black against a grey of 100,100,100 gives sqrt(3 × 10000) ≈
     * 173.2, below 180, so they count as similar.
     */
    private static boolean isColorSimilar(int colorA, int colorB) {
        final float threshold = 180.f; // threshold can be tuned as you wish

        int alphaA = colorA | 0xff000000;
        int alphaB = colorB | 0xff000000;

        int rDiff = Color.red(alphaA) - Color.red(alphaB);
        int gDiff = Color.green(alphaA) - Color.green(alphaB);
        int bDiff = Color.blue(alphaA) - Color.blue(alphaB);

        double diff = Math.sqrt(rDiff * rDiff + gDiff * gDiff + bDiff * bDiff);

        return diff < threshold;
    }


    /**
     * On 8.0 and later opens the app's notification settings screen; earlier versions fall back to
     * openAppSettings. A null activity does nothing.
     */
    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } else {
            openAppSettings(activity);
        }
    }

    /**
     * Opens the app details page for this package. Exceptions from startActivity reach the caller,
     * and openAppSettings relies on this to fall back.
     */
    public static void openAppDetailSettings(Activity activity) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * On 5.1 and earlier goes straight to the device settings. Later versions try the app details
     * page and use device settings only when that launch throws.
     */
    public static void openAppSettings(Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {

            openSystemSettings(activity);
        } else {
            try {
                openAppDetailSettings(activity);
            } catch (Exception e) {
                e.printStackTrace();
                openSystemSettings(activity);
            }
        }

    }

    /**
     * Last fallback; a failed launch is only printed.
     */
    public static void openSystemSettings(Activity activity) {

        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
