package com.eltalix.project.util;

import androidx.annotation.Nullable;

import com.eltalix.project.entity.IControlPoint;
import com.eltalix.project.entity.IDevice;
import com.eltalix.project.service.manager.ClingManager;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

/**
 * 操作器/服务获取
 */
public class ClingUtils {

    /**
     * 根据服务类型获取服务信息
     */
    @Nullable
    public static Service getService(ServiceType serviceType) {
        // Returns null when no device is selected.
        IDevice iDevice = ClingManager.getInstance().getSelectedDevice();
        if (Utils.isNull(iDevice)) {
            return null;
        }
        // Assumes the selected device wraps a Cling Device.
        Device device = (Device) iDevice.getDevice();
        // Also null when the device does not offer this service type, so callers must check.
        return device.findService(serviceType);
    }


    /**
     * 获取{@link ControlPoint}
     */
    @Nullable
    public static ControlPoint getControlPoint() {
        // Null until a control point has been set on ClingManager.
        IControlPoint iControlPoint = ClingManager.getInstance().getControlPoint();
        if (Utils.isNull(iControlPoint)) {
            return null;
        }
        return (ControlPoint) iControlPoint.getControlPoint();
    }
}
