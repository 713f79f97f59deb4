/*
 * Subscribes to GENA events of a UPnP service through Cling, asking for a 10800-second
 * subscription. The class stays abstract, so a subclass supplies the concrete behaviour. Ending
 * the subscription drops the stored Context and logs it, and failure is only logged.
 */
package upnp;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.controlpoint.SubscriptionCallback;

import org.fourthline.cling.model.gena.GENASubscription;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class  AvTransportSubscription extends SubscriptionCallback {
    private static final String logTag = AvTransportSubscription.class.getSimpleName();

    protected Context context;

    protected AvTransportSubscription(org.fourthline.cling.model.meta.Service service, Context context) {
         // 10800 seconds is the requested subscription duration, three hours.
         super(service, 10800);
        this.context = context;
    }

    @Override
    protected void established (GENASubscription subscription) {
    }

    @Override
    protected   void eventReceived(GENASubscription subscription, int sequence) {

    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {

        // Clearing the field means the ended subscription no longer keeps the Context, so
        // subclasses must not rely on it after this point. failed leaves it set.
        context = null;
        Log.e(logTag, "ended");
    }

    @Override
    protected void failed (GENASubscription subscription,
                           UpnpResponse responseStatus,
                           Exception exception,
                           String defaultMsg) {
        Log.e(logTag, "AVTransportSubscriptionCallback failed.");
    }
}
