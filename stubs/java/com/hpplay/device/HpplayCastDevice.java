package com.hpplay.device;

import android.content.Context;

import com.hpplay.callback.CastDeviceServiceCallback;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's device browser com.hpplay.device.HpplayCastDevice (see
 * README). The SDK's discovery engine is not here, so a browse finds no device and the callback
 * is never called. Only the members the cast control calls.
 */
public class HpplayCastDevice {

    public HpplayCastDevice(Context context, CastDeviceServiceCallback callback) {
    }

    public void startBrowse() {
    }

    public void stopBrowse() {
    }
}
