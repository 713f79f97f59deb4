/*
 * Opens a system power settings screen for the two brands this class handles.
 * isPowerSettingAvailable returns true for exactly those brands, so callers can check it before
 * calling openPowerSettings.
 */
package com.eltalix.yanxishe.modules.customer.backgroundsetting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.eltalix.astonmartin.ToastUtils;

public class ScreenOffNetSetting {

    /**
     * 华为
     */
    private static void openHuaweiPowerSettings(Context context) {
        startComponent(context, "com.huawei.systemmanager",
                "com.huawei.systemmanager.power.ui.PowerSettingActivity");
    }

    /**
     * 打开电源设置页面
     */
    public static void openPowerSettings(Context context) {
        // For any other brand nothing is opened, which matches isPowerSettingAvailable returning
        // false for it.
        if (BrandUtils.isXiaomi()) {
            openXiaomiPowerSettings(context);
        } else if (BrandUtils.isHuawei()) {
            openHuaweiPowerSettings(context);
        }
    }

    /**
     * 小米
     */
    private static void openXiaomiPowerSettings(Context context) {
        startComponent(context, "com.miui.securitycenter",
                "com.miui.powercenter.PowerSettings");
    }

    /*
     *  是否支持查看电源设置页面
     */
    public static boolean isPowerSettingAvailable() {
        if (BrandUtils.isXiaomi()) {
            return true;
        } else {
            return BrandUtils.isHuawei();
        }
    }

    /**
     * Uses the same explicit new-task launch as BackgroundRunPermission's helper, but a failure
     * shows an error toast to the user instead of writing a log entry.
     */
    private static void startComponent(Context context, String pkg, String cls) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, cls));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortStatus("无法自动跳转,请自行查找锁屏后允许联网设置", ToastUtils.ToastStatus.ERROR);
        }
    }
}
