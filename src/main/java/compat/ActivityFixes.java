package compat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Work-arounds the base Activity applies: text keeps its designed size whatever the system font
 * scale, and on Android 8.0 a translucent or floating Activity drops its fixed orientation (which
 * that version refuses with a crash).
 */
public class ActivityFixes {

    public static void fixResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static boolean shouldSkipOrientation(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return array.getBoolean(0, false) || array.getBoolean(1, false);
        } finally {
            array.recycle();
        }
    }

    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
