/*
 * Holds three fields that are set independently: the selection implementation, the bound UPnP
 * service and a context. Each accessor and action checks its own field for null and returns null
 * or does nothing until that field is set, so callers may run before binding finishes. disconnect
 * needs both the implementation and the context from bindContext to stop the device; with no
 * context it only deselects.
 */
package app.device.selection;

import android.content.Context;

import com.eltalix.project.service.ClingUpnpService;

import app.dlna.DeviceHolder;
import app.dlna.DeviceSource;
import app.dlna.ItemSource;

/**
 * Process-wide access to the bound UPnP service (search, registry) and to the device selection
 * behind {@link DeviceSelection}.
 */
public class DeviceSelectionHolder {
    private static final DeviceSelectionHolder INSTANCE = new DeviceSelectionHolder();

    /**
     * These are the standard UPnP AV service type names, built once and shared process-wide.
     */
    public static final org.fourthline.cling.model.types.UDAServiceType AV_TRANSPORT_SERVICE =
            new org.fourthline.cling.model.types.UDAServiceType("AVTransport");
    public static final org.fourthline.cling.model.types.UDAServiceType RENDERING_CONTROL_SERVICE =
            new org.fourthline.cling.model.types.UDAServiceType("RenderingControl");

    private DeviceSelection impl;
    private ClingUpnpService upnpService;
    private Context context;

    public static DeviceSelectionHolder getInstance() {
        return INSTANCE;
    }

    public void setImpl(DeviceSelection impl) {
        this.impl = impl;
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public ClingUpnpService getUpnpService() {
        return upnpService;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    /**
     * The bound service's control point as an item (the older helpers' getCurrentItem /
     * getControlPoint); null until the service is bound.
     */
    public ItemSource<org.fourthline.cling.controlpoint.ControlPoint> getCurrentItem() {
        // The field is copied to a local, so the returned item stays bound to the service present
        // now; a later setUpnpService doesn't change an item already handed out.
        final ClingUpnpService service = upnpService;
        // A method reference to getControlPoint is enough here, because the item's only method
        // returns the data.
        return service == null ? null : service::getControlPoint;
    }

    public org.fourthline.cling.registry.Registry getRegistry() {
        return upnpService == null ? null : upnpService.getRegistry();
    }

    public void search() {
        if (upnpService != null) {
            upnpService.getControlPoint().search();
        }
    }

    public DeviceSource getSelectedDevice() {
        return impl == null ? null : impl.getSelectedDevice();
    }

    public void selectDevice(DeviceHolder device) {
        if (impl != null) {
            impl.setSelectedDevice2(device);
        }
    }

    public void startDevice(Context context) {
        if (impl != null) {
            impl.startDevice(context);
        }
    }

    /**
     * Stops the selected device's service and leaves it unselected.
     */
    public void disconnect() {
        if (impl != null) {
            if (context != null) {
                // With no bound context, the device's service is not stopped, but the device is
                // still deselected below.
                impl.stopDevice(context);
            }
            impl.deselectDevice();
        }
    }
}
