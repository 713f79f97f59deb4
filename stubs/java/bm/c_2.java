// Stand-in for Cling's Registry (shrunk name bm.c_2): the devices known on the network and the
// listener told when one is added or removed.
package bm;

import org.fourthline.cling.model.meta.b;
import org.fourthline.cling.registry.RegistryListener;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<b> devices = new ArrayList<>();
    private RegistryListener listener;

    public void setRegistryListener(RegistryListener listener) {
        this.listener = listener;
    }

    public void addDevice(b device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
        if (listener != null) {
            listener.deviceAdded(this, device);
        }
    }

    public void removeAllDevices() {
        for (b device : new ArrayList<>(devices)) {
            devices.remove(device);
            if (listener != null) {
                listener.deviceRemoved(this, device);
            }
        }
    }

    public List<b> getDevices() {
        return new ArrayList<>(devices);
    }
}
