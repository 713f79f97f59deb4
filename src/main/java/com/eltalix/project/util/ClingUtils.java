package com.eltalix.project.util;

import androidx.annotation.Nullable;

import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceSource;
import app.dlna.ItemSource;

import ol.b;

import org.fourthline.cling.model.meta.d;
import org.fourthline.cling.model.types.s_2;

/**
 * 操作器/服务获取
 */
public class ClingUtils {

    /**
     * 根据服务类型获取服务信息
     */
    @Nullable
    public static d getService(s_2 serviceType) {
        // Returns null when no device is selected.
        DeviceSource iDevice = DeviceSelectionHolder.getInstance().getSelectedDevice();
        if (Utils.isNull(iDevice)) {
            return null;
        }
        // Assumes the selected device wraps a Cling Device.
        org.fourthline.cling.model.meta.b device = (org.fourthline.cling.model.meta.b) iDevice.getDevice();
        // Also null when the device does not offer this service type, so callers must check.
        return device.j(serviceType);
    }


    /**
     * 获取{@link ControlPoint}
     */
    @Nullable
    public static b getControlPoint() {
        // Null until the UPnP service is bound.
        ItemSource iControlPoint = DeviceSelectionHolder.getInstance().getCurrentItem();
        if (Utils.isNull(iControlPoint)) {
            return null;
        }
        return (b) iControlPoint.getItem();
    }
}
