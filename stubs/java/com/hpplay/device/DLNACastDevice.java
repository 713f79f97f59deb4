package com.hpplay.device;

import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.link.HpplayLinkActivity;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's DLNA controller com.hpplay.device.DLNACastDevice (see
 * README). The SDK's DLNA (UPnP control point) engine is not here, so the service finds no
 * renderer, no command reaches one and no callback is called. Only the members the cast control
 * and network service call.
 */
public class DLNACastDevice {

    private static final DLNACastDevice INSTANCE = new DLNACastDevice();

    public static DLNACastDevice getInstance() {
        return INSTANCE;
    }

    public void startDMCService(Context context) {
    }

    public void stopDMCService() {
    }

    public void switchDMRDevice(CastDeviceInfo device, HpplayLinkActivity.DeviceConnectCallback callback) {
    }

    public void pushDLNAImage(String url, ExecuteResultCallBack callBack, int requestCode) {
    }

    public void stop(ExecuteResultCallBack callBack, int requestCode) {
    }

    public void getMediaInfo(CastDeviceCallback callback) {
    }
}
