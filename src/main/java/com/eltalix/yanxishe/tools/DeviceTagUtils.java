package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Tag of the network devices are found on (the WiFi's name), so only the devices of the current
 * network are listed.
 */
public class DeviceTagUtils {

    public static String getTag(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }
}
