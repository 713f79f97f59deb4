package com.eltalix.broadcast;

/**
 * A component that holds the bus subscriptions bound to it (older screens and services): the
 * {@link IrxBusbinder} under the name they implement.
 */
public interface BusBindable extends IrxBusbinder {
}
