/*
 * Reads the current selection from the DeviceSelectionHolder singleton. findDevice looks up a
 * service of the given type on the selected device. getService casts the current item's payload to
 * a cling ControlPoint. Both return null when nothing is selected.
 */
package upnp.control;

import androidx.annotation.Nullable;

import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceSource;
import app.dlna.ItemSource;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

public class UpnpHelper {

    @Nullable
    public static Service findDevice(UDAServiceType requestExecutor) {
        DeviceSource currentDevice = DeviceSelectionHolder.getInstance().getSelectedDevice();
        if (TimeFormat.isNull(currentDevice)) {
            return null;
        }
        // The cast requires getDevice to return a cling Device; any other object throws
        // ClassCastException. findService returns null when the device lacks that service type.
        return ((org.fourthline.cling.model.meta.Device) currentDevice.getDevice()).findService(requestExecutor);
    }

    @Nullable
    public static ControlPoint getService() {
        ItemSource currentVideoItem = DeviceSelectionHolder.getInstance().getCurrentItem();
        if (TimeFormat.isNull(currentVideoItem)) {
            return null;
        }
        // This needs the item's payload to be a ControlPoint, otherwise a ClassCastException is
        // thrown.
        return (ControlPoint) currentVideoItem.getItem();
    }


}
