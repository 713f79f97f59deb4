package com.eltalix.project.service.callback;

import android.content.Context;

import upnp.AvTransportSubscription;

/**
 * The AVTransport service's event subscription that control/SubscriptionControl makes on the
 * selected device: the subscription callback upnp/AvTransportSubscription, made for a service.
 */
public class AVTransportSubscriptionCallback extends AvTransportSubscription {

    public AVTransportSubscriptionCallback(org.fourthline.cling.model.meta.Service service, Context context) {
        super(service, context);
    }
}
