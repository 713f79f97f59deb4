// Stand-in for Cling's UpnpService (shrunk members: c() the control point, d() the registry).
package org.fourthline.cling;

public class UpnpService {
    private final bm.c_2 registry = new bm.c_2();
    private final ol.b controlPoint = new ol.b(registry);

    public ol.b c() {
        return controlPoint;
    }

    public bm.c_2 d() {
        return registry;
    }
}
