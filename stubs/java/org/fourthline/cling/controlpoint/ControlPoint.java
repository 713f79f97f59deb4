// Stand-in for Cling's ControlPoint: a search announces the registry's devices
// again; an action is applied to the device's transport state.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        for (Device device : registry.getDevices()) {
            registry.addDevice(device);
        }
    }

    /**
     * Runs an AVTransport / RenderingControl action on a device of the registry; false when the
     * device is not (or no longer) on the network.
     */
    public boolean execute(Device device, String action, String value) {
        if (device == null || !registry.getDevices().contains(device)) {
            return false;
        }
        device.apply(action, value);
        return true;
    }

    /**
     * Runs a GENA subscription: no network here, so none is made and the callback is never called.
     */
    public void execute(SubscriptionCallback callback) {
    }
}
