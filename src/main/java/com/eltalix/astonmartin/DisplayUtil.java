/*
 * Provides screen measurement helpers: dp, sp and px conversions, screen size, density and status
 * bar height, read from the display metrics of the application context captured when the singleton
 * is built. Separate static methods keep the previous and current Configuration, so callers can
 * tell whether the smallest width changed between two updateConfiguration calls. Another static
 * method classifies a configuration as near-square.
 */
package com.eltalix.astonmartin;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DisplayUtil {

    private Context context;
    private static DisplayUtil instance;
    private static Configuration currentConfig;
    private static Configuration lastConfig;

    private DisplayUtil() {
        // Takes the Application from ApplicationContextHolder, so the first getInstance must come
        // after setApplication. Otherwise context stays null and the instance methods that read it
        // throw.
        context = ApplicationContextHolder.getInstance().getApplication();
    }

    public static DisplayUtil getInstance() {
        if (instance == null) {
            instance = new DisplayUtil();
        }
        return instance;
    }

    /**
     * A width-to-height ratio in dp between 3:4 and 4:3 counts as square. For example, 800 by 1000
     * gives 0.8, which is square, while 600 by 1000 gives 0.6, which is not. A zero height returns
     * false instead of dividing by zero.
     */
    public static boolean isSquareScreen(Configuration configuration) {
        int screenHeightdp = configuration.screenHeightDp;
        if (screenHeightdp == 0) {
            return false;
        }
        float div = 1.0f * configuration.screenWidthDp / screenHeightdp;
        if (div >= 0.75f && div <= 1.3333334f) {
            return true;
        }

        return false;
    }

    /**
     * Returns false until updateConfiguration has run. After the first call both copies are equal,
     * so detecting a change needs at least two calls.
     */
    public static boolean hasSmallestWidthChanged() {
        if (lastConfig == null || currentConfig == null) {
            return false;
        }

        return currentConfig.smallestScreenWidthDp != lastConfig.smallestScreenWidthDp;
    }

    /**
     * On the first call, last and current become copies of the same configuration; each later call
     * moves current into last. Copies are stored, so later edits to the caller's object do not
     * change the saved state.
     */
    public static void updateConfiguration(Configuration configuration) {
        try {
            if (currentConfig == null) {
                lastConfig = new Configuration(configuration);
            } else {
                lastConfig = new Configuration(currentConfig);
            }
            currentConfig = new Configuration(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dpToPx(float dpValue) {
        // The cast truncates toward zero: 1.5 dp at density 1.5 is 2.25 px and returns 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public float getDensity() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight(Context context) {
        // The passed context's metrics are used when it is given; null falls back to the
        // application context.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.heightPixels;
        }
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public float getScaledDensity() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.scaledDensity;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // On API 30 and later, the height comes from the status-bar insets of the current window
        // metrics. Visibility is ignored, so the height is returned even while the bar is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //第一步 获取WindowManager（窗口管理器)  第二步获取当前的窗口  第三步找到状态栏的高度
            //第一步 获取WindowManager（窗口管理器)
            WindowManager windowManager = (WindowManager) ApplicationContextHolder.getInstance().getApplication().getSystemService( Context.WINDOW_SERVICE);
            //第二步获取当前的窗口
            //第三步找到状态栏的高度
            Insets insets = windowManager.getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
            statusBarHeight = insets.top;
        }else {
            // Older versions read the platform's internal status_bar_height dimension id by
            // reflection and resolve it to pixels. Any failure leaves the result at 0.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    public int pxToDp(int px) {
        // Rounds to the nearest integer, unlike dpToPx, which truncates: 3 px at density 2 is 1.5
        // and rounds to 2.
        return Math.round(px / getDensity());
    }

    public int pxToSp(Context context, int px) {
        // Divides by the scaled density of the application context and rounds; for example, 45 px
        // at scaled density 3 gives 15.
        return Math.round(px / getScaledDensity());
    }

    public int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
}
