package com.eltalix.project.service.callback;

import android.content.Context;
import android.util.Log;

import dispatcher.DownloadDispatcher;
import subscription.SubscriptionCallbackBase;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * The RenderingControl service's event subscription that control/SubscriptionControl makes on the
 * selected device; it ends and fails as its AVTransport sibling (upnp/AvTransportSubscription) does.
 */
public class RenderingControlSubscriptionCallback extends SubscriptionCallbackBase {
    private static final String TAG = RenderingControlSubscriptionCallback.class.getSimpleName();

    protected Context context;

    public RenderingControlSubscriptionCallback(org.fourthline.cling.model.meta.d service, Context context) {
        super(service, 10800);
        this.context = context;
    }

    @Override
    protected void established(DownloadDispatcher subscription) {
    }

    @Override
    protected void eventReceived(DownloadDispatcher subscription, int sequence) {
    }

    @Override
    protected void ended(DownloadDispatcher subscription, CancelReason reason, UpnpResponse responseStatus) {
        context = null;
        Log.e(TAG, "ended");
    }

    @Override
    protected void failed(DownloadDispatcher subscription, UpnpResponse responseStatus, Exception exception,
                          String defaultMsg) {
        Log.e(TAG, "RenderingControlSubscriptionCallback failed.");
    }
}
