package app.device.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.dlna.DeviceHolder;

/**
 * Starts and stops the selected device's playback service: a started device takes the control
 * actions until it is stopped.
 */
public class DeviceHelper {
    private static final List<DeviceHolder> started = new ArrayList<>();

    public void startService(DeviceHolder device, Context context) {
        started.add(device);
    }

    public void stopService(DeviceHolder device, Context context) {
        started.remove(device);
    }

    public static boolean isStarted(DeviceHolder device) {
        return started.contains(device);
    }
}
