package subscription;

import dispatcher.DownloadDispatcher;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * Stand-in of Cling's GENA subscription callback under its shrunk name (see README). Cling's
 * control point and network are not here, so no subscription is made and none of the callbacks
 * is ever called. Only the members upnp/AvTransportSubscription and
 * com/eltalix/project/control/SubscriptionControl use.
 */
public abstract class SubscriptionCallbackBase {

    protected SubscriptionCallbackBase(org.fourthline.cling.model.meta.d service, int requestedDurationSeconds) {
    }

    /**
     * Ends the subscription (Cling's end()); none is made here.
     */
    public void b() {
    }

    protected abstract void established(DownloadDispatcher subscription);

    protected abstract void eventReceived(DownloadDispatcher subscription, int sequence);

    protected abstract void ended(DownloadDispatcher subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void failed(DownloadDispatcher subscription, UpnpResponse responseStatus, Exception exception,
                                   String defaultMsg);
}
