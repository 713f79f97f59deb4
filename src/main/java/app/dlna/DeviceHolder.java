/*
 * Wraps a cling Device together with a string tag and a selected flag, so that DeviceRegistry can
 * list and remove devices. Removal goes through equals, which compares friendly name and tag
 * rather than the Device itself.
 */
package app.dlna;

import android.text.TextUtils;

import java.util.Objects;

public class DeviceHolder implements DeviceSource<org.fourthline.cling.model.meta.Device> {

    private org.fourthline.cling.model.meta.Device device;
    /**
     * Part of equality, compared with Objects.equals, so two null tags match.
     */
    private String tag;
    private boolean selected;

    public DeviceHolder(org.fourthline.cling.model.meta.Device device) {
        this.device = device;
    }

    @Override
    public org.fourthline.cling.model.meta.Device getDevice() {
        return device;
    }

    public String getTag() {
        return tag;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Equality uses the device's friendly name plus the tag. Selection state is ignored. A
     * holder with a null device or null details equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceHolder)) {
            return false;
        }
        DeviceHolder that = (DeviceHolder) obj;
        if (device == null || that.device == null || device.getDetails() == null
                || that.device.getDetails() == null) {
            return false;
        }
        // TextUtils.equals treats two null friendly names as equal. Example: two distinct Device
        // objects that are both named Living Room, each with a null tag, compare equal.
        return TextUtils.equals(device.getDetails().getFriendlyName(), that.device.getDetails().getFriendlyName()) && Objects.equals(tag, that.tag);
    }

}
