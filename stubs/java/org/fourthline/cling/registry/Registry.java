// Stand-in for Cling's Registry: the devices known on the network and the
// listener told when one is added or removed.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

public class Registry {
    private final List<Device> devices = new ArrayList<>();
    private RegistryListener listener;

    public void setRegistryListener(RegistryListener listener) {
        this.listener = listener;
    }

    public void addDevice(Device device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
        if (listener != null) {
            listener.deviceAdded(this, device);
        }
    }

    public void removeAllDevices() {
        for (Device device : new ArrayList<>(devices)) {
            devices.remove(device);
            if (listener != null) {
                listener.deviceRemoved(this, device);
            }
        }
    }

    public List<Device> getDevices() {
        return new ArrayList<>(devices);
    }
}
