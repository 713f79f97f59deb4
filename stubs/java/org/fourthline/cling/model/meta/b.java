// Stand-in for Cling's Device (shrunk name meta.b; m() its details) as a media renderer: it keeps
// the transport state (URI, play/pause/stop, position, volume) that the actions set.
package org.fourthline.cling.model.meta;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final DeviceDetails details;
    private final Map<String, String> state = new HashMap<>();

    public b(String friendlyName) {
        this.details = new DeviceDetails(friendlyName);
    }

    public DeviceDetails m() {
        return details;
    }

    public void apply(String action, String value) {
        state.put(action, value);
    }

    public String state(String action) {
        return state.get(action);
    }

    /**
     * The device's service of a type (Cling's findService); the stand-in renderer holds none.
     */
    public d j(org.fourthline.cling.model.types.s_2 serviceType) {
        return null;
    }
}
