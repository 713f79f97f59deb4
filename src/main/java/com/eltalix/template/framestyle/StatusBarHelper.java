/*
 * Sets the activity window's status bar color, translucency and icon style. A color is first
 * darkened by blending it toward black in proportion to an alpha value, then set only on Lollipop
 * and later. For the icon style, getStatusBarType probes up to three helper classes in a fixed
 * order and returns which one succeeded, and setStatusBarStyle later replays that choice through
 * applyStatusBarMode.
 */
package com.eltalix.template.framestyle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import statusbar.MarshmallowStatusBar;

/**
 * 状态栏 帮助类
 */
public class StatusBarHelper {

    /**
     * 设置状态栏颜色
     *
     * @param statusColor 颜色
     * @param alpha       状态栏透明度 [0,255]
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor, @IntRange(from = 0, to = 255) int alpha) {
        // Below Lollipop this does nothing: there is no window call for the status bar color
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, or the window ignores the color
            // passed to setStatusBarColor.
            Window window = activity.getWindow();
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(blendColorWithAlpha(statusColor, alpha));
        }
    }

    /**
     * 设置或取消透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    /** The older generation's name for {@link #setStatusBarColor2}. */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, @IntRange(from = 0, to = 255) int alpha) {
        // The work and the version check are in setStatusBarColor2, so both methods behave the
        // same.
        setStatusBarColor2(activity, statusColor, alpha);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        // Changes to the flags only take effect once the edited attributes are passed back through
        // setAttributes. Other flag bits are left as they were.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 按系统类型设置状态栏风格
     *
     * @param statusBarType 系统类型，见 getStatusBarType
     */
    public static void setStatusBarStyle(Activity activity, @SystemType int statusBarType) {
        // Always passes false, the opposite of the true used while probing in getStatusBarType.
        applyStatusBarMode(activity, statusBarType, false);
    }

    /**
     * 检测当前系统可用的状态栏风格设置方式
     *
     * @return 1、2、3为对应的系统类型，0为不支持
     */
    public static int getStatusBarType(Activity activity) {
        int type = 0;
        // Below M no helper is tried, so the result stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each probe really applies the setting with true, so the first helper that succeeds
            // leaves its change in place. Later helpers run only if the earlier ones returned
            // false.
            if (new MIUIHelper().setMiuiStatusBarDark(activity, true)) {
                type = 1;
            } else if (new FlymeHelper().setFlymeStatusBarDark(activity, true)) {
                type = 2;
            } else if (new MarshmallowStatusBar().setStatusBarMode(activity, true)) {
                type = 3;
            }
        }
        return type;
    }

    /**
     * 不同的系统上去设置状态栏显示风格
     */
    private static void applyStatusBarMode(Activity activity, int statusBarType, boolean isLight) {
        // Type 0 or any value outside 1 to 3 matches no branch and does nothing.
        if (statusBarType == 1) {
            new MIUIHelper().setMiuiStatusBarDark(activity, isLight);
        } else if (statusBarType == 2) {
            new FlymeHelper().setFlymeStatusBarDark(activity, isLight);
        } else if (statusBarType == 3) {
            new MarshmallowStatusBar().setStatusBarMode(activity, isLight);
        }
    }

    /**
     * 将颜色值与透明度合成
     */
    private static int blendColorWithAlpha(@ColorInt int colorRGB, int alpha) {
        // With alpha 0 the color is returned unchanged, including its own alpha byte.
        if (alpha == 0) return colorRGB;
        int r1 = 0xFF & (colorRGB >> 16);
        int g1 = 0xFF & (colorRGB >> 8);
        int b1 = 0xFF & colorRGB;
        // Example: color 0xFF8040 with alpha 128 gives ratio ≈ 0.498, so r 255→127, g 128→64 and b
        // 64→32. The result is 0xFF7F4020. Alpha 255 gives opaque black.
        float ratio = 1 - alpha / 255f;
        int R = (int) (r1 * ratio + 0.5);
        int G = (int) (g1 * ratio + 0.5);
        int B = (int) (b1 * ratio + 0.5);
        // The result is always fully opaque. The +0.5 above rounds each channel to the nearest
        // whole value.
        colorRGB = 0xFF000000 | (R << 16) | (G << 8) | B;

        return colorRGB;
    }

    /**
     * Only source retention and no members: it marks int parameters for lint and has no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemType {

    }
}
