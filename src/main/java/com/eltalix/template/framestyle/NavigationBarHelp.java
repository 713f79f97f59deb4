/*
 * Sets the navigation bar to opaque black or white and reads the theme's navigationBarColor.
 * Opaque black 0xff000000 is returned when the activity is null or finishing, the API level is
 * below 21, or the attribute can't be read.
 */
package com.eltalix.template.framestyle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;

public class NavigationBarHelp {

    @TargetApi(21)
    private static void setNavigationBarColor2(Activity activity, int color) {
        // Null or finishing activities are ignored, as is any device below API 21, where the
        // window has no navigation bar color setter.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    public static void setNavigationBarBlack(Activity activity) {
        setNavigationBarColor2(activity, 0xff000000);
    }

    public static void setNavigationBarWhite(Activity activity) {
        setNavigationBarColor2(activity, 0xffffffff);
    }

    //获取当前主题导航栏的颜色
    public static int getNavigationBarColor(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return 0xff000000;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int navigationColor = 0xff000000;
            TypedArray a = null;
            try {
                // The TypedArray is recycled by the finally block on every path, including the
                // early returns.
                a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.navigationBarColor});
                if (a == null) {
                    return 0xff000000;
                }
                // getColor falls back to navigationColor, opaque black, when the theme does not
                // define the attribute.
                return a.getColor(0, navigationColor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        return 0xff000000;
    }

}
