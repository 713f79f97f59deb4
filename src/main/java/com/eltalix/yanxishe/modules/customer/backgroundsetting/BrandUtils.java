/*
 * Brand tests on Build.BRAND. Each method lowercases the brand and compares it with fixed names,
 * so any letter case matches, and each returns false when the brand is null. The checks are
 * independent of one another; BackgroundRunPermission and ScreenOffNetSetting call them in their
 * own order and act on the first that returns true.
 */
package com.eltalix.yanxishe.modules.customer.backgroundsetting;

import android.os.Build;

/**
 * 获取厂商标识
 */

public class BrandUtils {

    /**
     * 判断是否谷歌
     */
    public static boolean isGoogle() {
        // The null check guards the toLowerCase call that follows; every method in this class
        // repeats it.
        if (Build.BRAND == null) {
            return false;
        }
        // An exact match after lowercasing: an upper-case brand matches, but a value with extra
        // characters does not.
        return Build.BRAND.toLowerCase().equals("google");
    }

    /**
     * 判断是否华为
     */
    public static boolean isHuawei() {
        if (Build.BRAND == null) {
            return false;
        }
        // The only check here that accepts two brand strings; either one, in any letter case,
        // returns true.
        return Build.BRAND.toLowerCase().equals("huawei") ||
                Build.BRAND.toLowerCase().equals("honor");
    }

    /**
     * 判断是否乐视
     */
    public static boolean isLetv() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("letv");
    }

    /**
     * 判断是否魅族
     */
    public static boolean isMeizu() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("meizu");
    }

    /**
     * 判断是否一加
     */
    public static boolean isOnePlus() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oneplus");
    }

    /**
     * 判断是否oppo
     */
    public static boolean isOppo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oppo");
    }

    /**
     * 判断是否三星
     */
    public static boolean isSamsung() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("samsung");
    }

    /**
     * 判断是否锤子
     */
    public static boolean isSmartisan() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("smartisan");
    }

    /**
     * 判断是否vivo
     */
    public static boolean isVivo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("vivo");
    }

    /**
     * 判断是否小米
     */
    public static boolean isXiaomi() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("xiaomi");
    }
}
