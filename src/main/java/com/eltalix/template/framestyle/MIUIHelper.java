package com.eltalix.template.framestyle;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米系统状态栏自定义颜色
 */
public class MIUIHelper {
    /**
     * Calls a vendor-specific setExtraFlags(int, int) on the window through reflection with a dark
     * mode status bar flag. Returns true when the call succeeded, false when the window is null or
     * any reflection step fails.
     */
    public boolean setMiuiStatusBarDark(Activity activity, boolean dark) {

        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Both calls pass the flag as the second argument; the first is the flag to turn
                // dark text on or 0 to turn it off.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
