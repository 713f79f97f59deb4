/*
 * Process-wide singleton list of DeviceHolder entries. Add, find and remove are synchronized on
 * the instance, and add and remove recreate the list if it is null. getInstance builds the
 * instance lazily when TimeFormat.isNull reports that it is missing.
 */
package app.dlna;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

import upnp.control.TimeFormat;

public class DeviceRegistry {

    private ArrayList<DeviceHolder> devices = new ArrayList<>();

    private static DeviceRegistry instance;

    private DeviceRegistry() {
    }

    public static DeviceRegistry getInstance() {
        if (TimeFormat.isNull(instance)) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    public synchronized void addDevice(DeviceHolder device) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // Duplicates are not checked, so the same holder can be listed twice.
        devices.add(device);
    }

    @Nullable
    public synchronized DeviceHolder findDevice(org.fourthline.cling.model.meta.Device target) {
        if (devices == null) {
            return null;
        }
        try {
            for (DeviceHolder deviceHolder : devices) {
                org.fourthline.cling.model.meta.Device device = deviceHolder.getDevice();
                // Matches with the wrapped Device's own equals, not DeviceHolder.equals, and
                // returns the first hit.
                if (device != null && device.equals(target)) {
                    return deviceHolder;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


    @Nullable
    public Collection<DeviceHolder> getDevices() {
        // Returns the backing list itself, read outside the lock.
        return devices;
    }

    public synchronized void removeDevice(DeviceHolder device) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // ArrayList.remove uses DeviceHolder.equals, so it removes the first entry with the same
        // friendly name and tag, not necessarily this exact object.
        devices.remove(device);
    }
}
