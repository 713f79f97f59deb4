package org.fourthline.cling.model.types;

/**
 * Stand-in of Cling's service type under its shrunk name (see README): the type a device's
 * service is looked up by (model.meta.b.j); the stand-in device holds no service to match it.
 */
public class s_2 {
    private final String type;

    public s_2(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
