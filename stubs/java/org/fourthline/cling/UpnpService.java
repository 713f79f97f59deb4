// Stand-in for Cling's UpnpService (the control point and the registry).
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class UpnpService {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public Registry getRegistry() {
        return registry;
    }
}
