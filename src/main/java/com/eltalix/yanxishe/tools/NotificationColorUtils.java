package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.app.Notification;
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

import com.eltalix.debug.klog.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Guesses whether the system notification shade uses light text. It inflates the layout of a
 * default notification, reads the color of its title or of its largest text, and compares that
 * color with black. The result is worked out once per process and kept in static fields. The other
 * methods check whether notifications are enabled and open the app's notification, details or
 * global settings screens, with fallbacks to broader screens.
 */
public class NotificationColorUtils {
    private static boolean colorResolved;
    private static int systemTextColor = Color.WHITE;
    private static int defaultTextColor = Color.BLACK;
    /**
     * Walks the view tree breadth-first, collecting every TextView that is not a group, then takes
     * the color of the one with the largest text size. Ties keep the first one found, and a tree
     * with no TextView gives defaultTextColor.
     */
    private static int findLargestTextColor(ViewGroup root) {
        int bestTextColor = defaultTextColor;
        List<TextView> tvList = new ArrayList<>();
        LinkedList<ViewGroup> groups = new LinkedList<>();
        groups.add(root);
        while (groups.size() > 0) {
            ViewGroup group = groups.getFirst();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewGroup) {
                    groups.add((ViewGroup) group.getChildAt(i));
                } else if (group.getChildAt(i) instanceof TextView) {
                    tvList.add((TextView) group.getChildAt(i));
                }
            }
            groups.remove(group);
        }

        // Starts below any real size, so the first non-null TextView always becomes the candidate.
        float maxSize = Integer.MIN_VALUE;
        int bestIndex = 0;
        for (int i = 0; i < tvList.size(); i++) {
            TextView tv = tvList.get(i);
            if (tv == null) {
                continue;
            }
            float size = tv.getTextSize();
            if (size > maxSize) {
                bestIndex = i;
                maxSize = size;
            }
        }
        if (ArrayUtils.isValidIndex(tvList, bestIndex)) {
            bestTextColor = tvList.get(bestIndex).getCurrentTextColor();
        }

        return bestTextColor;
    }

    /**
     * 获取通知栏文字颜色
     */
    private static int getNotificationTitleColor(Context context) {
        try {
            // An empty notification is built only to get the platform's default content layout.
            // When it has no contentView, or inflation throws, black is returned.
            Notification notification = new NotificationCompat.Builder(context).build();
            RemoteViews view = notification.contentView;
            if (view != null) {
                int layoutId = view.getLayoutId();
                ViewGroup localView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
                if (localView != null) {
                    TextView title = null;
                    // A view with android.R.id.title counts as the title; without one, the largest
                    // text is used instead.
                    if (localView.findViewById(android.R.id.title) != null) {
                        title = (TextView) localView.findViewById(android.R.id.title);
                        return title.getCurrentTextColor();
                    } else {
                        return findLargestTextColor(localView);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("NotificationUtils", "获取系统通知栏文字颜色异常", e);
        }
        // 获取不到时返回默认的黑色
        return defaultTextColor;
    }

    /**
     * 是否为深色通知栏
     */
    public static boolean isDarkNotificationBar(Context context) {
        try {
            // The first call computes the color and caches it; later calls reuse systemTextColor,
            // whatever context they pass.
            if (!colorResolved) {
                systemTextColor = getNotificationTitleColor(context);
                colorResolved = true;
            }
            // A dark bar means the text color is far from black, as with white text.
            return !isColorSimilar(Color.BLACK, systemTextColor);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("NotificationUtils", "获取系统通知栏风格属性异常", e);
            return false;
        }
    }

    /**
     * 分析通知栏是否开启
     */
    public static boolean areNotificationsEnabled2(Context context) {
        // Reports the app-level notification toggle through NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 判断两个颜色是否相近
     *
     * @return true为相近
     */
    private static boolean isColorSimilar(int color1, int color2) {
        // Alpha is forced opaque so only RGB counts, and closeness is the Euclidean distance over
        // RGB. Black against 0x666666 gives 102×√3 ≈ 176.7, which counts as similar; black against
        // 0x686868 gives 104×√3 ≈ 180.1, which does not; black against white gives about 441.7.
        color1 |= 0xFF000000;
        color2 |= 0xFF000000;
        int diffRed = Color.red(color1) - Color.red(color2), diffGreen = Color.green(color1) - Color.green(color2), diffBlue = Color.blue(color1) - Color.blue(color2);
        double distance = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
        return distance < 180;
    }


    /**
     * 打开应用通知权限界面
     */
    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // From API 26 the app's own notification settings screen opens with the package extra;
        // older versions go through openAppSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0打开应用通知权限界面
            Intent localIntent;
            localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            activity.startActivity(localIntent);
        } else {
            //其余情况打开应用细节
            openAppSettings(activity);
        }
    }


    /**
     * 直接打开应用详情页
     */
    public static void openAppDetailsSettings(Activity activity) {
        Intent localIntent = new Intent();
        // NEW_TASK is set, and the package: URI names this app. If no activity handles the intent,
        // startActivity throws, and openAppSettings catches that.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(localIntent);
    }

    /**
     * 打开应用详情页，失败或系统版本不高于22时打开系统设置界面
     */
    public static void openAppSettings(Activity activity) {
        // API 22 and below skip the details screen and open the global settings.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            openSystemSettings(activity);
        } else {
            try {
                openAppDetailsSettings(activity);
            } catch (Exception e) {
                e.printStackTrace();
                openSystemSettings(activity);
            }
        }
    }

    public static void openSystemSettings(Activity activity) {
        // A failure to open settings is only printed; the user sees nothing.
        try {
            //启动系统的设置界面
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
