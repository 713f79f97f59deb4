// Stand-in for Cling's ControlPoint (shrunk name ol.b): a search announces the registry's devices
// again; an action is applied to the device's transport state.
package ol;


public class b {
    private final bm.c_2 registry;

    public b(bm.c_2 registry) {
        this.registry = registry;
    }

    public void search() {
        for (org.fourthline.cling.model.meta.b device : registry.getDevices()) {
            registry.addDevice(device);
        }
    }

    /**
     * Runs an AVTransport / RenderingControl action on a device of the registry; false when the
     * device is not (or no longer) on the network.
     */
    public boolean execute(org.fourthline.cling.model.meta.b device, String action, String value) {
        if (device == null || !registry.getDevices().contains(device)) {
            return false;
        }
        device.apply(action, value);
        return true;
    }

    /**
     * Runs a GENA subscription (Cling's execute(SubscriptionCallback)): no network here, so none is
     * made and the callback is never called.
     */
    public void e(subscription.SubscriptionCallbackBase callback) {
    }
}
