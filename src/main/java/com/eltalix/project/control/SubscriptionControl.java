package com.eltalix.project.control;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eltalix.project.entity.IDevice;
import com.eltalix.project.service.callback.AVTransportSubscriptionCallback;
import com.eltalix.project.service.callback.RenderingControlSubscriptionCallback;
import com.eltalix.project.service.manager.ClingManager;
import com.eltalix.project.util.ClingUtils;
import com.eltalix.project.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

/**
 * Holds at most one subscription callback per service, and each subscribe call replaces the
 * previous one.
 */
public class SubscriptionControl {
    private AVTransportSubscriptionCallback avTransportCallback;
    private RenderingControlSubscriptionCallback renderingControlCallback;

    public void subscribeAvTransport(@NonNull final IDevice<Device> device, @NonNull final Context context){
        // b() on the previous callback runs before the control point check, so it runs even if the
        // method then returns without subscribing.
        if (Utils.isNotNull(avTransportCallback)) {
            avTransportCallback.b();
        }
        final ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        // The field is only replaced once a control point exists. Otherwise it keeps the previous
        // callback.
        avTransportCallback = new AVTransportSubscriptionCallback(device.getDevice().j(ClingManager.AV_TRANSPORT_SERVICE), context);
        controlPoint.e(avTransportCallback);
    }

    public void subscribeRenderingControl(@NonNull final IDevice<Device> device, @NonNull final Context context) {
        if (Utils.isNotNull(renderingControlCallback)) {
            renderingControlCallback.b();
        }
        final ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        renderingControlCallback =
                new RenderingControlSubscriptionCallback(device.getDevice().j(ClingManager.RENDERING_CONTROL_SERVICE), context);
        controlPoint.e(renderingControlCallback);
    }
}
