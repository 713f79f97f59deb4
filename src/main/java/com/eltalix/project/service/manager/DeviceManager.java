/*
 * Keeps the single device chosen for casting. setSelectedDevice2 stores the choice and makes it
 * the only entry flagged as selected in the DeviceRegistry. The other methods act on that stored
 * device through SubscriptionControl or through its selected flag. Each of them returns without
 * doing anything while no device is stored.
 */
package com.eltalix.project.service.manager;

import android.content.Context;
import android.util.Log;

import com.eltalix.debug.klog.KLog;
import com.eltalix.project.Config;
import com.eltalix.project.control.SubscriptionControl;
import com.eltalix.project.util.Utils;

import app.dlna.DeviceHolder;
import app.dlna.DeviceRegistry;
import app.dlna.DeviceSource;

import java.util.Collection;

public class DeviceManager implements IDeviceManager {
    private static final String TAG = "DeviceManager";
    /**
     * Null until setSelectedDevice2 runs with a non-null device, and set back to null when it runs
     * with null.
     */
    private DeviceHolder selectedDevice;

    private SubscriptionControl subscriptionControl = new SubscriptionControl();

    @Override
    public DeviceSource getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public void subscribe(Context context) {
        if (Utils.isNull(selectedDevice))
            return;
        subscriptionControl.subscribeAvTransport(selectedDevice, context);
    }

    @Override
    public void stopSelectedDevice() {
        if (Utils.isNull(selectedDevice))
            return;
        selectedDevice.setSelected(false);
    }

    @Override
    public void setSelectedDevice2(DeviceSource selectedDevice) {
        KLog.d(TAG, "setSelectedDevice() called with: " + "selectedDevice = [" + selectedDevice + "]");
        Log.i(TAG, "Change selected device.");
        // The argument must be a DeviceHolder or this cast throws ClassCastException; null is
        // accepted and leaves no device selected.
        this.selectedDevice = (DeviceHolder) selectedDevice;

        // Every registered device is cleared first, so after the call at most the new device
        // carries the selected flag, even if it was not in the registry.
        Collection<DeviceHolder> devices = DeviceRegistry.getInstance().getDevices();
        if (Utils.isNotNull(devices)) {
            /** 将之前选择的设备都设置为未选择状态 */
            for (DeviceHolder clingDevice : devices) {
                clingDevice.setSelected(false);
            }
        }
        if (this.selectedDevice != null) {
            /** 将最新选择的设备设置为已选择状态 */
            this.selectedDevice.setSelected(true);
        }
        // Runs on every selection change, including a change to null.
        Config.getInstance().setEnabled(false);
    }

    @Override
    public void unsubscribe(Context context) {
        if (Utils.isNull(selectedDevice))
            return;
        subscriptionControl.subscribeRenderingControl(selectedDevice, context);
    }
}
