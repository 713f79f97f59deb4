/*
 * Asks the system to exempt this app from battery optimization and checks whether it is already
 * exempt. The request is started for a result with batteryRequestCode, so the calling Activity
 * sees the outcome in onActivityResult with that code.
 */
package app.devicesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.eltalix.astonmartin.ToastUtils;

/**
 *
 * 请求忽略电池优化的辅助类
 */
public class BatteryOptimizationHelper {

    /**
     * Public and mutable, so a caller can change the code; it must match the value checked in
     * onActivityResult.
     */
    public static int batteryRequestCode = 1002;
    /**
     * 请求忽略电池优化
     * @param activity 当前Activity
     */
    public static void requestIgnoreBatteryOptimization(Activity activity ) {
        // The battery optimization request action exists only from Android 6.0 (API 23), so older
        // versions return without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The "package:" URI names this app, so the system dialog asks about this app
                // only.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, batteryRequestCode);
            } catch (Exception e) {
                ToastUtils.showShort("无法跳转设置");
                e.printStackTrace();

            }

    }

    /**
     * 检查是否已经忽略电池优化
     */
    public static boolean isIgnoringBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
            // A missing power service is reported as not exempt, so callers will still ask.
            return false;
        }
        return true; // 低于Android 6.0的版本默认返回true
    }
}
