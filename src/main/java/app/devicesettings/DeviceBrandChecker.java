/*
 * Tells device brands apart by Build.BRAND. Each check lowercases the brand and requires an exact
 * match, so the test ignores case; a null brand makes every check return false.
 */
package app.devicesettings;

import android.os.Build;

/**
 * 品牌判断工具类
 */
public class DeviceBrandChecker {

    /**
     * 判断是否为小米设备
     */
    public static boolean isXiaomi() {
        // "XIAOMI" or "Xiaomi" both become "xiaomi" and match, while any other brand value, even
        // one that contains "xiaomi", returns false.
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("xiaomi");
    }

    /**
     * 判断是否为华为/荣耀设备
     */
    public static boolean isHuaweiOrHonor() {
        // Honor counts as Huawei, so both brands get the same autostart and power flows.
        return Build.BRAND != null &&
                (Build.BRAND.toLowerCase().equals("huawei") ||
                        Build.BRAND.toLowerCase().equals("honor"));
    }

    /**
     * 判断是否为Google设备
     */
    public static boolean isGoogle() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("google");
    }

    /**
     * 判断是否为Samsung设备
     */
    public static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung");
    }

    /**
     * 判断是否为魅族设备
     */
    public static boolean isMeizu() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("meizu");
    }

    /**
     * 判断是否为一加设备
     */
    public static boolean isOnePlus() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oneplus");
    }

    /**
     * 判断是否为 OPPO 设备
     */
    public static boolean isOppo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oppo");
    }

    /**
     * 判断是否为 Vivo 设备
     */
    public static boolean isVivo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("vivo");
    }

    /**
     * 判断是否为 Smartisan（锤子）设备
     */
    public static boolean isSmartisan() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("smartisan");
    }

    /**
     * 判断是否为 Letv（乐视）设备
     */
    public static boolean isLetv() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("letv");
    }
}
