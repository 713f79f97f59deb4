package app.dlna;

import android.text.TextUtils;

import java.util.Objects;

/**
 * Wraps a device with an optional tag and a selection flag.
 */
public class DeviceHolder implements DeviceSource<org.fourthline.cling.model.meta.b> {

    private org.fourthline.cling.model.meta.b device;
    private String tag;
    private boolean selected;

    public DeviceHolder(org.fourthline.cling.model.meta.b device) {
        this.device = device;
    }

    @Override
    public org.fourthline.cling.model.meta.b getDevice() {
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
     * Equality uses the string from device.m().d() plus the tag. Selection state is ignored. A
     * holder with a null device or null m() equals only itself.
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
        if (device == null || that.device == null || device.m() == null
                || that.device.m() == null) {
            return false;
        }
        return TextUtils.equals(device.m().d(), that.device.m().d()) && Objects.equals(tag, that.tag);
    }

}
