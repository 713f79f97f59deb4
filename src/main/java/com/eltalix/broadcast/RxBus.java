package com.eltalix.broadcast;

/**
 * The app's event bus ({@link app.event.RxBus}) under the name the libraries import.
 */
public class RxBus extends app.event.RxBus {
}
