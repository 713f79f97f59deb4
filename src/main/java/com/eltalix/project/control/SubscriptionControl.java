/*
 * Starts UPnP event subscriptions on a chosen device's AV transport and rendering control services
 * through the Cling control point, keeping one callback of each kind per object. Each subscribe
 * method ends the previous callback of its kind, then builds a new callback for the device's
 * service and the context and hands it to the control point to run.
 */
package com.eltalix.project.control;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eltalix.project.service.callback.AVTransportSubscriptionCallback;
import com.eltalix.project.service.callback.RenderingControlSubscriptionCallback;
import com.eltalix.project.util.ClingUtils;
import com.eltalix.project.util.Utils;

import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceSource;

import org.fourthline.cling.controlpoint.ControlPoint;

public class SubscriptionControl {
    private AVTransportSubscriptionCallback avTransportCallback;
    private RenderingControlSubscriptionCallback renderingControlCallback;

    public void subscribeAvTransport(@NonNull final DeviceSource<org.fourthline.cling.model.meta.Device> device, @NonNull final Context context){
        // end() on the previous callback runs before the control point check, so it runs even if the
        // method then returns without subscribing.
        if (Utils.isNotNull(avTransportCallback)) {
            avTransportCallback.end();
        }
        final ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        avTransportCallback = new AVTransportSubscriptionCallback(device.getDevice().findService(DeviceSelectionHolder.AV_TRANSPORT_SERVICE), context);
        // The callback is stored in the field before execute, so the next subscribe call can end
        // it.
        controlPoint.execute(avTransportCallback);
    }

    public void subscribeRenderingControl(@NonNull final DeviceSource<org.fourthline.cling.model.meta.Device> device, @NonNull final Context context) {
        // As with the AV transport, the old callback is ended before the control point is checked.
        if (Utils.isNotNull(renderingControlCallback)) {
            renderingControlCallback.end();
        }
        final ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        // The service is found on the wrapped device by the rendering control type that
        // DeviceSelectionHolder holds.
        renderingControlCallback =
                new RenderingControlSubscriptionCallback(device.getDevice().findService(DeviceSelectionHolder.RENDERING_CONTROL_SERVICE), context);
        controlPoint.execute(renderingControlCallback);
    }
}
