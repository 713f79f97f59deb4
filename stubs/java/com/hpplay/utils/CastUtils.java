package com.hpplay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.mirr.mirr.MirrorThread;

import java.util.Locale;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's shared state and helpers com.hpplay.utils.CastUtils
 * (see README). The SDK's engine is not here: it holds no app key (so the cast control's key check
 * never opens the SDK), no device is cast to and no mirror is forced or pending; a mirror counts
 * as running while its thread is set; the SDK's own actions (meant for its engine's receivers) go
 * nowhere. The Wi-Fi state and the screen come from the system. Only the members the cast
 * control, window and services call.
 */
public final class CastUtils {

    private static boolean persistentMode;
    private static MirrorThread mirrorThread;

    private CastUtils() {
    }

    public static void init() {
    }

    public static Object getResourcesHolder() {
        return null;
    }

    public static void setResources(Resources resources) {
    }

    public static String getPackageKey(String packageName) {
        return null;
    }

    public static boolean isPersistentMode(Context context) {
        return persistentMode;
    }

    public static void setPersistentMode(boolean persistent) {
        persistentMode = persistent;
    }

    public static String getAppInfo(Context context) {
        return null;
    }

    public static void setAppInfo(String appInfo) {
    }

    public static void setFingerprintMatched(boolean matched) {
    }

    public static void setLanguage(Locale locale) {
    }

    public static void setMirrorUseMic(boolean useMic) {
    }

    public static void setMirrorStateCallback(MirrorStateCallback callback) {
    }

    public static boolean isMirrorForced() {
        return false;
    }

    public static boolean isMirroring() {
        return mirrorThread != null;
    }

    public static boolean shouldStartMirror() {
        return false;
    }

    public static void setMirrorStarting(boolean starting) {
    }

    public static void setMirrorFlag(boolean mirror) {
    }

    public static MirrorThread getMirrorThread() {
        return mirrorThread;
    }

    public static void setMirrorThread(MirrorThread thread) {
        mirrorThread = thread;
    }

    public static int getBandwidth() {
        return 0;
    }

    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static CastDeviceInfo getCurrCastDevice() {
        return null;
    }

    public static String getLocalIp() {
        return null;
    }

    public static void sendAction(String action) {
    }

    public static void sendBroadcast(String action) {
    }

    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? "" : String.valueOf(info.getSSID());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiEnabled(WifiManager wifiManager) {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
