package org.fourthline.cling.model.gena;

/**
 * Stand-in of Cling's GENA subscription (see README): the value the
 * subscription callbacks of controlpoint/SubscriptionCallback name; none is ever made here.
 */
public class GENASubscription {
}
