package upnp.control;

import androidx.annotation.Nullable;

import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceSource;
import app.dlna.ItemSource;

import org.fourthline.cling.model.meta.d;
import org.fourthline.cling.model.types.s_2;

public class UpnpHelper {

    /**
     * Returns null when no current device is selected.
     */
    @Nullable
    public static d findDevice(s_2 requestExecutor) {
        DeviceSource currentDevice = DeviceSelectionHolder.getInstance().getSelectedDevice();
        if (TimeFormat.isNull(currentDevice)) {
            return null;
        }
        return ((org.fourthline.cling.model.meta.b) currentDevice.getDevice()).j(requestExecutor);
    }

    /**
     * Returns null when there is no current item. Otherwise the item is cast without a check, so
     * any other type throws ClassCastException.
     */
    @Nullable
    public static ol.b getService() {
        ItemSource currentVideoItem = DeviceSelectionHolder.getInstance().getCurrentItem();
        if (TimeFormat.isNull(currentVideoItem)) {
            return null;
        }
        return (ol.b) currentVideoItem.getItem();
    }


}
