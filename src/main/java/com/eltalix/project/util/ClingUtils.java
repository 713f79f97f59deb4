/*
 * Looks up Cling objects behind the current state of DeviceSelectionHolder: a service of a given
 * type on the selected device, and the control point held as the current item. Both return null
 * instead of throwing when the holder has nothing set.
 */
package com.eltalix.project.util;

import androidx.annotation.Nullable;

import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceSource;
import app.dlna.ItemSource;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * 操作器/服务获取
 */
public class ClingUtils {

    /**
     * 根据服务类型获取服务信息
     */
    @Nullable
    public static Service getService(UDAServiceType serviceType) {
        DeviceSource iDevice = DeviceSelectionHolder.getInstance().getSelectedDevice();
        if (Utils.isNull(iDevice)) {
            return null;
        }
        // Assumes the selected device wraps a Cling Device; findService yields null when the
        // device offers no service of that type.
        org.fourthline.cling.model.meta.Device device = (org.fourthline.cling.model.meta.Device) iDevice.getDevice();
        return device.findService(serviceType);
    }


    /**
     * 获取{@link ControlPoint}
     */
    @Nullable
    public static ControlPoint getControlPoint() {
        // Null until the UPnP service is bound.
        ItemSource iControlPoint = DeviceSelectionHolder.getInstance().getCurrentItem();
        if (Utils.isNull(iControlPoint)) {
            return null;
        }
        return (ControlPoint) iControlPoint.getItem();
    }
}
