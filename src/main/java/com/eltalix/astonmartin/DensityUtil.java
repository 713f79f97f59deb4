package com.eltalix.astonmartin;

import android.content.Context;

/**
 * Static dp and screen-size helpers over {@link DisplayUtil} and {@link ScreenUtils}, under the
 * name the older generation's files use. Sizes are of the application's display.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DisplayUtil.getInstance().dpToPx(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(Context context, int px) {
        return ScreenUtils.pxToDp(context, px);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenW();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenH();
    }

    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }

    public static int getNavigationBarHeight(Context context) {
        return ScreenUtils.getNavigationBarHeight(context);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
