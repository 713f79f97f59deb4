/*
 * Helpers for window flags, system UI visibility flags, the soft keyboard and screen measurements
 * on Android. The flag helpers write straight to the activity window or to a view. Each call to
 * setSystemUiVisibility replaces the whole flag set rather than adding to it, so the last style
 * method called wins. The status bar height is measured once and cached in a static field shared
 * by all callers. Measurements reached through AppContextHolder need its context to be set first.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 屏幕相关工具类.
 */
@SuppressWarnings("unused")
public class ScreenUtils3 {


    /**
     * Cache for getStatusBarHeight; zero means not yet measured, so a measured zero is recomputed
     * on every call.
     */
    private static int statusBarHeight = 0;

    /**
     * 给指定的Activity添加指定的WindowManager标志位.
     *
     * @param activity Activity
     * @param flags    WindowManager标志位
     */
    public static void addWindowFlags(Activity activity, int[] flags) {
        // Each flag is added in turn; activity and flags must be non-null here, unlike in
        // keepScreenOn.
        for (int flag : flags) {
            activity.getWindow().addFlags(flag);
        }
    }

    /**
     * 撤销保持屏幕亮度.
     *
     * @param activity Activity
     */
    public static void clearKeepScreenOn(Activity activity) {

        // A null activity is ignored without error.
        if (activity == null) {
            return;
        }

        final int[] flags = {WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON};
        clearWindowFlags(activity, flags);
    }

    /**
     * 给指定的Activity清除指定的WindowManager标志位.
     *
     * @param activity Activity
     * @param flags    WindowManager标志位
     */
    public static void clearWindowFlags(Activity activity, int[] flags) {
        for (int flag : flags) {
            activity.getWindow().clearFlags(flag);
        }
    }

    /**
     * 注意屏幕密度的定议: 1dp = 1px./ 160dpi
     */
    @Deprecated
    public static int dpToPx(int dp) {
        // Multiplies before dividing to keep integer precision: at 480 dpi, 10 dp gives 10*480/160
        // = 30 px. At 240 dpi, 1 dp gives 240/160 = 1 px, and the fraction is dropped.
        return dp * getDensityDpi(AppContextHolder.getInstance().getContext()) / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Returns the gap in whichever dimension the app display is smaller than the real display. For
     * a real 1080x2340 screen and a 1080x2214 display, the height gap is 126 and the width gap is
     * 0, giving 126. In landscape, 2340x1080 against 2214x1080 gives a height gap of 0, so the
     * width gap of 126 is returned.
     */
    public static int getNavigationBarSize(Context context) {
        int navigationBarWidth = 0;
        int navigationBarHeight = 0;

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class clz = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method mtd = clz.getMethod("getRealMetrics", DisplayMetrics.class);
            mtd.invoke(display, metrics);
            navigationBarHeight = metrics.heightPixels
                    - windowManager.getDefaultDisplay().getHeight();
            navigationBarWidth = metrics.widthPixels
                    - windowManager.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When both dimensions differ, neither branch matches and 0 is returned.
        if (navigationBarHeight != 0 && navigationBarWidth == 0) {
            return navigationBarHeight;
        } else if (navigationBarHeight == 0) {
            return navigationBarWidth;
        }

        return 0;
    }


    /**
     * 获取设备密度.
     *
     * @param context 上下文
     * @return int 设备密度
     */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 获取状态栏高度
     *
     * @return 顶部状态栏高度
     */
    public static int getStatusBarHeight() {
        if (0 != statusBarHeight) {
            return statusBarHeight;
        }
        // Fallback value that is kept when the reflection lookup before API 30 fails.
        statusBarHeight = 38;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            // Uses insets that ignore visibility, so the height is reported even while the status
            // bar is hidden.
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
            statusBarHeight = insets.top;
        } else {
            try {
                // Before API 30 the height comes from a framework dimension resource found by
                // reflection, then resolved to pixels through the app resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }


    /**
     * 隐藏键盘.
     *
     * @param context 上下文
     * @param view    被指定要聚焦的View
     */
    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 requests no extra conditions for hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 设置Activity全屏.
     *
     * @param activity activity
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }

        // This initial value is used only below KitKat; from KitKat on it is replaced by
        // fullscreen, sticky immersive and hidden navigation.
        int uiOptions = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 设置activity进入到沉浸模式.
     *
     * @param activity Activity
     */
    public static void setImmersiveMode(Activity activity) {
        // activity must be non-null here; only the view-level method checks for null.
        View decorView = activity.getWindow().getDecorView();
        setImmersiveView(decorView);
    }

    /**
     * 设置View进入到沉浸模式.
     *
     * @param view 视图
     */
    public static void setImmersiveView(View view) {
        if (view == null) {
            return;
        }

        // Hides both bars with sticky immersion, while the layout flags keep content sized as if
        // the bars were absent, so it does not jump when the bars are swiped back.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        view.setSystemUiVisibility(uiOptions);
    }

    /**
     * 给指定的Activity设置常亮屏幕.
     *
     * @param activity Activity
     */
    public static void keepScreenOn(Activity activity) {
        if (activity == null) {
            return;
        }

        final int[] flags = {WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON};
        addWindowFlags(activity, flags);
    }

    /**
     * 注意屏幕密度的定议: 1dp = 1px./ 160dpi.
     */
    @Deprecated
    public static int pxToDp(Context context, int px) {
        // Inverse of dpToPx with the same truncation: 30 px at 480 dpi gives 30*160/480 = 10 dp.
        return px * DisplayMetrics.DENSITY_DEFAULT / getDensityDpi(context);
    }

    /**
     * 聚焦到指定的View时弹出键盘.
     *
     * @param context 上下文
     * @param view    被指定要聚焦的View
     */
    public static void focusAndShowSoftInput(Context context, View view) {
        // The keyboard is requested only when the view actually takes focus; view must be
        // non-null.
        if (view.requestFocus()) {
            InputMethodManager imm
                    = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 设置activity退出全屏.
     *
     * @param activity activity
     */
    public static void exitFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        // Below KitKat every flag is cleared. From KitKat on, the whole set is replaced by the
        // light status bar flag alone, which also drops any fullscreen or hide-navigation flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 设置一个Activity下的系统UI标志.
     *
     * @param activity         Activity
     * @param layoutFullScreen 布局延伸到状态栏和导航栏下
     * @param lightStatusBar   浅色状态栏
     */
    public static void setSystemUiStyle(Activity activity, boolean layoutFullScreen, boolean lightStatusBar) {
        // activity must be non-null; the null check happens only on the view.
        applySystemUiStyle(activity.getWindow().getDecorView(), layoutFullScreen, lightStatusBar);
    }

    /**
     * 设置布局的系统UI标志.
     *
     * @param rootLayout       根布局
     * @param layoutFullScreen 布局延伸到状态栏和导航栏下
     * @param lightStatusBar   浅色状态栏
     */
    public static void applySystemUiStyle(View rootLayout, boolean layoutFullScreen, boolean lightStatusBar) {

        if (rootLayout == null) {
            return;
        }

        int ui;
        // layoutFullScreen takes precedence: with both arguments true, the light status bar flag
        // is not set.
        if (layoutFullScreen) {
            ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (lightStatusBar) {
            ui = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        rootLayout.setSystemUiVisibility(ui);
    }
}
