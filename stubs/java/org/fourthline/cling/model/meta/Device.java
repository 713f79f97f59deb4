// Stand-in for Cling's Device as a media renderer: it keeps
// the transport state (URI, play/pause/stop, position, volume) that the actions set.
package org.fourthline.cling.model.meta;

import java.util.HashMap;
import java.util.Map;

public class Device {
    private final DeviceDetails details;
    private final Map<String, String> state = new HashMap<>();

    public Device(String friendlyName) {
        this.details = new DeviceDetails(friendlyName);
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public void apply(String action, String value) {
        state.put(action, value);
    }

    public String state(String action) {
        return state.get(action);
    }

    /**
     * The device's service of a type; the stand-in renderer holds none.
     */
    public Service findService(org.fourthline.cling.model.types.UDAServiceType serviceType) {
        return null;
    }
}
