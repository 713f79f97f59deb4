package com.eltalix.astonmartin;

/**
 * The network check of {@link NetUtils} and the device id of {@link SysInfo} under the name the
 * older generation's files use.
 */
public class DeviceUtils extends NetUtils {

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static String getUdid() {
        return SysInfo.getDeviceIdentifier();
    }
}
