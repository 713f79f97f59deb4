package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * Stand-in of Cling's GENA subscription callback (see README). Cling's
 * control point and network are not here, so no subscription is made and none of the callbacks
 * is ever called. Only the members upnp/AvTransportSubscription and
 * com/eltalix/project/control/SubscriptionControl use.
 */
public abstract class SubscriptionCallback {

    protected SubscriptionCallback(org.fourthline.cling.model.meta.Service service, int requestedDurationSeconds) {
    }

    /**
     * Ends the subscription; none is made here.
     */
    public void end() {
    }

    protected abstract void established(GENASubscription subscription);

    protected abstract void eventReceived(GENASubscription subscription, int sequence);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception,
                                   String defaultMsg);
}
