package org.fourthline.cling.model.types;

/**
 * Stand-in of Cling's UPnP service type (see README): the type a device's
 * service is looked up by (model.meta.Device.findService); the stand-in device holds no service to match it.
 */
public class UDAServiceType {
    private final String type;

    public UDAServiceType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
