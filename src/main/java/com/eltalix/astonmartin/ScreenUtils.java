/*
 * Static helpers for an Android activity's window and screen. They add or clear window flags,
 * replace the decor view's system UI visibility bits for immersive and status-bar styles, convert
 * between dp and px from the display density, show or hide the soft keyboard, and measure the
 * status and navigation bars. The short-named methods near the end only forward to the
 * longer-named ones. The one piece of shared state is the cached status bar height, which
 * getStatusBarHeight fills on its first call and reuses afterwards.
 */
package com.eltalix.astonmartin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Adds the flags one call at a time, which has the same result as adding their bitwise OR
     * once; an empty array changes nothing.
     */
    public static void addWindowFlags(Activity activity, int[] flags){
        for (int flag:flags){
            activity.getWindow().addFlags(flag);
        }
    }

    /**
     * Clears each flag in turn and leaves any window flag not in the array as it was.
     */
    public static void clearWindowFlags(Activity activity, int[] flags){
        for (int flag:flags){
            activity.getWindow().clearFlags(flag);
        }
    }


    /**
     * 更新屏幕常亮
     */
    public static void keepScreenOn(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Only FLAG_KEEP_SCREEN_ON is touched, so other window flags stay; clearKeepScreenOn
        // removes just this one flag again.
        addWindowFlags(activity, new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
    }

    /**
     * 更新屏幕常亮
     */
    public static void clearKeepScreenOn(final Activity activity) {
        if (activity == null) {
            return;
        }
        clearWindowFlags(activity, new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
    }

    /**
     * 设置沉浸式样式
     */
    public static void setImmersiveMode(Activity activity) {
        if (activity == null) {
            return;
        }
        // setSystemUiVisibility replaces the whole visibility value, so flags set earlier on the
        // decor view are dropped, not merged; the two branches together cover every SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void setImmersiveStickyMode(Activity activity) {
        // Shortcut for an activity's decor view; unlike setImmersiveMode there is no null check on
        // the activity, so it must be non-null.
        applyImmersiveStickyFlags(activity.getWindow().getDecorView());
    }

    public static void applyImmersiveStickyFlags(View view) {
        if (view == null) {
            return;
        }
        // Lays content out as if both bars were hidden, keeps that layout stable when they
        // reappear, and hides them in sticky mode; being a full replacement it also clears any
        // light-status-bar flag set before.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * 设置状态栏黑色字体图标
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Either branch replaces the earlier visibility bits, so calling this after an immersive
        // style brings the bars back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarAppearance(Activity activity, boolean fullscreen, boolean lightIcons) {
        applyStatusBarAppearance(activity.getWindow().getDecorView(), fullscreen, lightIcons);
    }

    public static void applyStatusBarAppearance(View view, boolean fullscreen, boolean lightIcons) {
        if (view == null) {
            return;
        }
        // fullscreen is tested first, so lightIcons has no effect when fullscreen is true; (false,
        // true) gives a stable layout with dark status bar icons, and (false, false) gives only
        // the stable layout.
        if (fullscreen) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } else if (lightIcons) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static void showSoftInput2(Context context, View editText) {
        // The keyboard is requested only when the view actually takes focus; if it cannot, the
        // keyboard is left as it is.
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View windowView) {
        if (windowView == null) {
            return;
        }
        // Any view attached to the window works here, because only its window token is used; flag
        // 0 hides the keyboard with no extra conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        /*隐藏软键盘*/
        imm.hideSoftInputFromWindow(windowView.getWindowToken(), 0);
    }


    @Deprecated
    public static int dpToPx(int dp) {
        // Uses the application's density: dp × densityDpi ÷ 160, multiplying first so the integer
        // division truncates only once. At 480 dpi, 10 dp gives 4800 ÷ 160 = 30 px; at 240 dpi, 1
        // dp gives 1 px and the half is dropped.
        return dp * getDensityDpi(ApplicationContextHolder.getInstance().getApplication()) / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Deprecated
    public static int dpToPx(Context context, int dp) {
        return dp * getDensityDpi(context) / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Deprecated
    public static int pxToDp(Context context, int px) {
        // Inverse of dpToPx with the same truncation: at 480 dpi, 30 px gives 4800 ÷ 480 = 10 dp.
        return px * DisplayMetrics.DENSITY_DEFAULT / getDensityDpi(context);
    }


    /**
     * 0 means not yet measured, so a measurement that yields 0 is not kept and runs again on the
     * next call.
     */
    private static int cachedStatusBarHeight = 0;

    public static int getStatusBarHeight() {
        if (cachedStatusBarHeight != 0) {
            return cachedStatusBarHeight;
        }
        // Stored before measuring, so if the lookup below R throws, this default is what gets
        // cached and returned.
        cachedStatusBarHeight = 38;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R on, the top inset of the status bars, taken whether or not they are
            // shown, is the height in pixels.
            Insets windowInsets = ((WindowManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE))
                    .getCurrentWindowMetrics()
                    .getWindowInsets()
                    .getInsetsIgnoringVisibility(
                            WindowInsets.Type.statusBars());
            cachedStatusBarHeight = windowInsets.top;
        } else {
            try {
                // Below R, reflection reads the status_bar_height field of the internal dimen
                // resource class to get a resource id, which the application's resources then
                // resolve to pixels.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                cachedStatusBarHeight = ApplicationContextHolder.getInstance().getApplication().getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    /**
     * 获取虚拟菜单的高度，若无则返回0
     *
     * @return int
     */
    public static int getNavigationBarHeight(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        int realHeight = 0;
        int realWidth = 0;

        try {
            // 这个类中的一些方法已经对开发者隐藏了
            // 所以我们需要使用反射来完成我们的需求
            Class<?> display = Class.forName("android.view.Display");

            Method method = display.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(d, realDisplayMetrics);

            // The gap between the real display size, read through reflection, and the size
            // reported to apps is taken as the bar: a real height of 2340 against a reported 2210
            // gives 130. A bar on the side shows up as a width gap instead. If reflection throws,
            // both gaps stay 0 and the method returns 0.
            realHeight = realDisplayMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();

            realWidth = realDisplayMetrics.widthPixels - windowManager.getDefaultDisplay().getWidth();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 屏幕宽高都相同为无虚拟按键
        if (realHeight == 0 && realWidth == 0) {
            return 0;
        } else if (realHeight != 0 && realWidth == 0) {
            // 屏幕高度不同
            return realHeight;
        } else if (realHeight == 0 && realWidth != 0) {
            // 屏幕宽度不同
            return realWidth;
        } else {
            // When both height and width differ, the result is 0, the same as when neither
            // differs.
            return 0;
        }
    }

    /** The older generation's names: the application display's size, window flags and keyboard. */
    public static int getScreenW() {
        return DisplayUtil.getInstance().getScreenWidth(ApplicationContextHolder.getInstance().getApplication());
    }

    public static int getScreenH() {
        return DisplayUtil.getInstance().getScreenHeight(ApplicationContextHolder.getInstance().getApplication());
    }

    public static void addFlag(Activity activity, int... flags) {
        addWindowFlags(activity, flags);
    }

    public static void clearFlag(Activity activity, int... flags) {
        clearWindowFlags(activity, flags);
    }

    public static void showSoftKeyboard(Context context, View editText) {
        showSoftInput2(context, editText);
    }

    public static void hideSoftKeyboard(Context context, View windowView) {
        hideSoftInput(context, windowView);
    }

    /** The activity orientation constant (portrait or landscape) of the context's configuration. */
    public static int getScreenOrientation(Context context) {
        // Only landscape maps to the landscape constant; every other configuration orientation,
        // including undefined, yields portrait.
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
