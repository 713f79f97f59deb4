/*
 * Asks Android to exempt this app from battery optimization, and checks whether it already is.
 * Both methods do real work only on API 23 (M) and above.
 */
package com.eltalix.yanxishe.modules.customer.backgroundsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.eltalix.astonmartin.ToastUtils;

/**
 * 电源优化白名单
 */

public class BatterySetting {

    /**
     * Request code the calling activity receives in onActivityResult after the exemption prompt;
     * the field is public and can be reassigned.
     */
    public static int requestCode = 1002;

    public static void requestIgnoreBattery(Activity activity) {
        // Below M nothing happens; a failed launch shows a toast instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                ToastUtils.showShort("无法跳转设置");
                e.printStackTrace();
            }
        }
    }

    public static boolean isIgnoringBattery(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
            return false;
        }
        // Below M the check returns true, while a null PowerManager on M and above returns false.
        return true;
    }
}
