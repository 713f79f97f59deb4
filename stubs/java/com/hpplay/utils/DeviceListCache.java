package com.hpplay.utils;

import android.app.Activity;
import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.UpdatePackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's device cache com.hpplay.utils.DeviceListCache (see
 * README). The SDK's discovery engine is not here, so no device is ever searched and no receiver
 * package is offered; the cached list is the one the network service keeps. Only the members the
 * cast control, window and network service call.
 */
public class DeviceListCache {

    public static boolean mBrowsing;
    public static boolean browsing;
    public static boolean browsingEnabled;
    public static boolean ignoreNetworkChange;
    public static int cacheState = -1;

    private static final DeviceListCache INSTANCE = new DeviceListCache();

    private final List<CastDeviceInfo> cachedDevices = new ArrayList<>();

    public static DeviceListCache getInstance() {
        return INSTANCE;
    }

    public List<CastDeviceInfo> getDeviceList() {
        return new ArrayList<>();
    }

    public List<CastDeviceInfo> getSearchedDevices() {
        return new ArrayList<>();
    }

    public List<CastDeviceInfo> getCachedDevices() {
        return cachedDevices;
    }

    public List<CastDeviceInfo> getCachedDeviceList() {
        return cachedDevices;
    }

    public void saveDevice(Context context, CastDeviceInfo device) {
    }

    public List<UpdatePackageInfo> getUpdatePackages(Context context) {
        return new ArrayList<>();
    }

    public int checkPackageVersion(String packageName, int versionCode) {
        return -1;
    }

    public void installPackage(Activity activity, CastDeviceInfo device, String url, String packageName) {
    }
}
