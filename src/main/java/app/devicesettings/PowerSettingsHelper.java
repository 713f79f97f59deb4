/*
 * Opens the vendor's power or battery-saving screen for Xiaomi and Huawei/Honor devices.
 * needsPowerSettings is true for exactly the brands that jumpToPowerSettings handles, so callers
 * can check it first and offer the jump only when it will do something.
 */
package app.devicesettings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.eltalix.astonmartin.ToastUtils;

/**
 * 电源设置辅助类
 */
public class PowerSettingsHelper {

    /**
     * 跳转到电源设置页面
     * 不需要用户确认，直接跳转
     */
    public static void jumpToPowerSettings(Context context) {
        // Other brands fall through with no jump and no message.
        if (DeviceBrandChecker.isXiaomi()) {
            jumpToMiuiPowerSettings(context);
        } else if (DeviceBrandChecker.isHuaweiOrHonor()) {
            jumpToHuaweiPowerSettings(context);
        }
    }

    /**
     * 检查是否需要引导进入电源设置
     */
    public static boolean needsPowerSettings() {
        return DeviceBrandChecker.isXiaomi() ||
                DeviceBrandChecker.isHuaweiOrHonor();
    }


    /**
     * 跳转到MIUI省电策略设置
     */
    private static void jumpToMiuiPowerSettings(Context context) {
        String pm = "com.miui.securitycenter";
        String object = "com.miui.powercenter.PowerSettings";
        launchComponent(context, pm, object);
    }

    /**
     * 跳转到华为电源设置
     */
    private static void jumpToHuaweiPowerSettings(Context context) {

        String pm = "com.huawei.systemmanager";
        String object = "com.huawei.systemmanager.power.ui.PowerSettingActivity";
        launchComponent(context, pm, object);

    }

    /**
     * Unlike the autostart helper's version, a failure here shows a long toast asking the user to
     * find the setting by hand, and nothing is logged.
     */
    private static void launchComponent(Context context, String pm, String object) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pm, object));
            // NEW_TASK lets the screen start from a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showLong("无法自动跳转,请自行查找锁屏后允许联网设置");
        }
    }

}
