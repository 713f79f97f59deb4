/*
 * Keeps the shared device store in step with the UPnP registry and tells each StateListener about
 * it. An added device reuses the wrapper the store already holds for it, so a device reported
 * twice stays one entry. A removal of a device the store doesn't know is ignored, and no listener
 * hears of it.
 */
package app.callback2;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.ArrayList;
import java.util.List;

import app.dlna.DeviceHolder;
import app.dlna.DeviceSource;

/**
 * Registry listener of the UPnP service: each device that joins is wrapped, kept in
 * {@link app.dlna.DeviceRegistry} and handed to the listeners; one that leaves is dropped.
 */
public class DeviceRegistry implements RegistryListener {

    public interface StateListener {
        void onBind(DeviceSource<?> device);

        void onUnbind(DeviceSource<?> device);
    }

    /**
     * Listeners are only ever added. Each callback loops over a copy of this list, so a listener
     * that adds another during onBind or onUnbind does not disturb the loop.
     */
    private final List<StateListener> listeners = new ArrayList<>();

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        DeviceHolder holder = app.dlna.DeviceRegistry.getInstance().findDevice(device);
        // A device seen again keeps its stored holder, and listeners get onBind a second time with
        // that same holder.
        if (holder == null) {
            holder = new DeviceHolder(device);
            app.dlna.DeviceRegistry.getInstance().addDevice(holder);
        }
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onBind(holder);
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        DeviceHolder holder = app.dlna.DeviceRegistry.getInstance().findDevice(device);
        if (holder == null) {
            return;
        }
        app.dlna.DeviceRegistry.getInstance().removeDevice(holder);
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onUnbind(holder);
        }
    }
}
