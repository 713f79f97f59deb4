/*
 * Holds a Cling GENA subscription to a RenderingControl service. It ignores the established event
 * and incoming events, logs when the subscription ends or fails, and drops its Context when it
 * ends.
 */
package com.eltalix.project.service.callback;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.controlpoint.SubscriptionCallback;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * The RenderingControl service's event subscription that control/SubscriptionControl makes on the
 * selected device; it ends and fails as its AVTransport sibling (upnp/AvTransportSubscription) does.
 */
public class RenderingControlSubscriptionCallback extends SubscriptionCallback {
    private static final String TAG = RenderingControlSubscriptionCallback.class.getSimpleName();

    protected Context context;

    public RenderingControlSubscriptionCallback(org.fourthline.cling.model.meta.Service service, Context context) {
        // Cling reads the second argument as the requested subscription length in seconds, so
        // 10800 asks for three hours.
        super(service, 10800);
        this.context = context;
    }

    @Override
    protected void established(GENASubscription subscription) {
    }

    @Override
    protected void eventReceived(GENASubscription subscription, int sequence) {
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
        // Clearing the context when the subscription ends stops the finished callback from holding
        // on to the Context.
        context = null;
        Log.e(TAG, "ended");
    }

    @Override
    protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception,
                          String defaultMsg) {
        // On failure the callback only logs, and the context stays set.
        Log.e(TAG, "RenderingControlSubscriptionCallback failed.");
    }
}
