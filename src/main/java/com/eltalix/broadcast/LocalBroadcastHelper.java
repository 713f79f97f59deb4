package com.eltalix.broadcast;

/**
 * The in-app broadcasts of the older screens: the app's event bus ({@link app.event.RxBus}) under
 * the name they use ({@code LocalBroadcastHelper.getInstance().send(intent)}, {@code register},
 * {@code toObservable}).
 */
public class LocalBroadcastHelper extends app.event.RxBus {
}
