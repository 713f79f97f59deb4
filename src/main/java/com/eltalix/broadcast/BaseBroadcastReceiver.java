package com.eltalix.broadcast;

/**
 * A receiver of in-app broadcasts of any kind ({@link LocalBroadcastHelper}): an
 * {@link EventReceiver} of objects.
 */
public abstract class BaseBroadcastReceiver extends EventReceiver<Object> {
}
