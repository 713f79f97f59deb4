package org.fourthline.cling.model.meta;

/**
 * Stand-in of Cling's device service under its shrunk name (see README): what a GENA
 * subscription is made on (subscription/SubscriptionCallbackBase); the stand-in device holds none.
 */
public class d {
}
