package upnp;

import android.content.Context;
import android.util.Log;

import subscription.SubscriptionCallbackBase;

import dispatcher.DownloadDispatcher;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class  AvTransportSubscription extends SubscriptionCallbackBase {
    private static final String logTag = AvTransportSubscription.class.getSimpleName();

    protected Context context;

    /**
     * Context is held only until ended runs.
     */
    protected AvTransportSubscription(org.fourthline.cling.model.meta.d service, Context context) {
         super(service, 10800);
        this.context = context;
    }

    @Override
    protected void established (DownloadDispatcher subscription) {
    }

    @Override
    protected   void eventReceived(DownloadDispatcher subscription, int sequence) {

    }

    @Override
    protected void ended(DownloadDispatcher subscription, CancelReason reason, UpnpResponse responseStatus) {

        // After ended, subclasses see a null context, so they must check it before use.
        context = null;
        Log.e(logTag, "ended");
    }

    @Override
    protected void failed (DownloadDispatcher subscription,
                           UpnpResponse responseStatus,
                           Exception exception,
                           String defaultMsg) {
        Log.e(logTag, "AVTransportSubscriptionCallback failed.");
    }
}
