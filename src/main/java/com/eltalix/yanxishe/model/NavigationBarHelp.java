/*
 * Sets the window's navigation bar to black or white and reads the theme's default bar color. Both
 * do nothing and the read falls back to black when the activity is null or finishing or the API
 * level is below Lollipop.
 */
package com.eltalix.yanxishe.model;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;

public class NavigationBarHelp {

    public static void NavigationBarDark(Activity activity) {
        NavigationBarWhite(activity, Color.BLACK);
    }

    public static void NavigationBarWhite(Activity activity) {
        NavigationBarWhite(activity, Color.WHITE);
    }

    private static void NavigationBarWhite(Activity activity, int color) {
        // setNavigationBarColor exists only from Lollipop on, and a finishing activity's window is
        // not worth changing.
        if (activity != null && !activity.isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }


    public static int getNavigationBarDefaultColor(Activity activity) {
        int defaultColor = Color.BLACK;
        if (activity != null && !activity.isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray array = null;
            try {
                // Reads the theme's navigationBarColor attribute; when the theme does not define
                // it, black is used.
                array = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.navigationBarColor});
                if (array != null) {
                    defaultColor = array.getColor(0, Color.BLACK);
                }
            } catch (Exception e) {
                // A failed read is only logged and black is returned.
                e.printStackTrace();
            } finally {
                if (array != null) {
                    // The TypedArray is recycled in finally so it is released even when the read
                    // throws.
                    array.recycle();
                }
            }
        }
        return defaultColor;
    }

}
