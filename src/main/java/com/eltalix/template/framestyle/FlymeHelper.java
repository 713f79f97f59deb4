/*
 * Sets or clears a vendor-specific dark status bar icon bit in the window's layout params through
 * reflection. Returns true only when both fields exist and the params were written back, false
 * otherwise.
 */
package com.eltalix.template.framestyle;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 设置魅族状态栏图标为深色
 */
public class FlymeHelper {
    public boolean setFlymeStatusBarDark(Activity activity, boolean dark) {

        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence the null receiver; the current bits are read
                // from the params instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // OR sets the bit and AND with its complement clears it, leaving all other bits
                // unchanged.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
