package org.fourthline.cling.model.meta;

/**
 * Stand-in of Cling's device service (see README): what a GENA
 * subscription is made on (controlpoint/SubscriptionCallback); the stand-in device holds none.
 */
public class Service {
}
